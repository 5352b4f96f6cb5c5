/*
 * Makes the base presenter constructor-injectable for the base view type.
 */
package app.inject

import presenters.BasePresenter
import views.BaseMvpView
import javax.inject.Inject

class DefaultPresenter @Inject constructor() : BasePresenter<BaseMvpView>()
