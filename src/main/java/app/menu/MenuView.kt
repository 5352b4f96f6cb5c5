package app.menu

import app.screen.ScreenView
import views.BaseView2
import ru.teldador.rusrad.network.models.Menu

/**
 * Receives the combined server and local menu list.
 */
interface MenuView: BaseView2, ScreenView {
    fun showMenu(menuList: List<Menu>)
    fun showError(throwable: Throwable)
}
