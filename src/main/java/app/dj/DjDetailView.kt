package app.dj

import bc.BaseView
import yc.ButtonsState
import yc.GalleryState

/**
 * Screen contract for a DJ's details; a null gallery means no photo had a big image.
 */
interface DjDetailView : BaseView {

    fun showDetails(buttons: ButtonsState, info: String, gallery: GalleryState?)

    fun openInstagramUrl(url: String)

    fun showShareDialog(title: String, url: String)
}
