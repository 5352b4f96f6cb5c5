package app.inject

import presenters.BasePresenter
import views.BaseView2
import javax.inject.Inject

/**
 * Injectable presenter with no view type of its own.
 */
class DefaultProvider @Inject constructor() : BasePresenter<BaseView2>()
