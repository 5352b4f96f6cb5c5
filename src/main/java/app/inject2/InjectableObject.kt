/*
 * Gives the injector a no-argument BaseMvpView presenter it can construct.
 */
package app.inject2

import presenters.BasePresenter
import views.BaseMvpView
import javax.inject.Inject

class InjectableObject @Inject constructor() : BasePresenter<BaseMvpView>()
