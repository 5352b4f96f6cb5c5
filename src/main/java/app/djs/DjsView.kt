/*
 * Declares the calls the DJ list presenter makes on its screen: appending pages, full replacement,
 * clearing, per-item refresh and error states.
 */
package app.djs

import views.BaseView
import ru.teldador.rusrad.network.models.Dj

interface DjsView : BaseView {
    fun openDjDetails(dj: Dj)
    fun appendDjs(djs: List<Dj>)
    fun replaceDjs(djs: List<Dj>)
    fun showError()
    fun clear()
    fun showNotFound()
    fun showEmpty()
    fun showLoadMoreError()
    fun updateDj(dj: Dj)
    fun showErrorMessage(message: String)
}
