package app.inject2

import presenters.BasePresenter
import views.BaseView2
import javax.inject.Inject

class InjectableObject @Inject constructor() : BasePresenter<BaseView2>()
