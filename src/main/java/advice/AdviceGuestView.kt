/*
 * Callback the presenter uses after a guest suggestion is sent.
 */
package advice

import views.BaseView

interface AdviceGuestView : BaseView {
    fun showAdviceSent()
}
