package alarm

import presenters.BasePresenter
import views.BaseView2
import javax.inject.Inject

/**
 * Has no own logic; it exists to satisfy the fragment's injected presenter.
 */
class AlarmPresenter @Inject constructor() : BasePresenter<BaseView2>()
