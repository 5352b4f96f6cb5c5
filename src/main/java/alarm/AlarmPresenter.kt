/*
 * Presenter for the alarm screen, with no logic of its own.
 */
package alarm

import presenters.BasePresenter
import views.BaseMvpView
import javax.inject.Inject

class AlarmPresenter @Inject constructor() : BasePresenter<BaseMvpView>()
