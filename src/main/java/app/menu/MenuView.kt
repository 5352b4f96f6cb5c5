/*
 * Gets from MenuPresenter either the merged menu list or the load error.
 */
package app.menu

import app.screen.ScreenView
import views.BaseMvpView
import ru.teldador.rusrad.network.models.Menu

interface MenuView: BaseMvpView, ScreenView {
    fun showMenu(menuList: List<Menu>)
    fun showError(throwable: Throwable)
}
