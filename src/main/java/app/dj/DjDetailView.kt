/*
 * Display contract for one DJ's details, gallery, Instagram link and share dialog.
 */
package app.dj

import views.BaseView
import yc.ButtonsState
import yc.NestedList

interface DjDetailView : BaseView {

    fun showDetails(buttons: ButtonsState, info: String, gallery: NestedList?)

    fun openInstagramUrl(url: String)

    fun showShareDialog(title: String, url: String)
}
