/*
 * Builds the menu for MenuView. Menus fetched from NetworkService get six fixed screen entries
 * appended, and the combined list goes to showMenu. A failure goes to showError instead. The
 * subscription is registered through BasePresenter's addDisposable.
 */
package app.menu

import app.api.NetworkService
import presenters.BasePresenter
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Image
import ru.teldador.rusrad.network.models.Menu
import ru.teldador.rusrad.network.models.MenuType
import ru.teldador.rusrad.network.models.Screen

import javax.inject.Inject

class MenuPresenter    @Inject constructor( private val networkService: NetworkService):BasePresenter<MenuView>() {

    fun loadMenu() {
        // The local entries are rebuilt on each successful emission, with names and drawables
        // fixed here.
        val subscribe = networkService.getMenus().subscribe({menus ->
            val localMenus = listOf(
                Menu("", "", "", "", "Хит-Парад «Золотой Граммофон»",0, "", MenuType.screen, Image("", "", "", ""), Screen.hitParade, R.drawable.img_grammofon),
                Menu("", "", "", "", "Тема дня",1, "", MenuType.screen, Image("","", "", ""), Screen.dayTheme, R.drawable.ic_question),
                Menu("", "", "", "", "Ведущие",3, "", MenuType.screen, Image("","", "", ""), Screen.djs, R.drawable.ic_djs),
                Menu("", "", "", "", "Гости",4, "", MenuType.screen, Image("","", "", ""), Screen.guests, R.drawable.ic_guests),
                Menu("", "", "", "", "Сетка вещания",5, "", MenuType.screen, Image("","", "", ""), Screen.airList, R.drawable.ic_air_list),
                Menu("", "", "", "", "Будильник",6, "", MenuType.screen, Image("","", "", ""), Screen.alarm, R.drawable.ic_alarm)
            )
            // Server menus come first and the local ones follow. For example, three fetched items
            // give a nine-item list.
            val menusToShow = menus + localMenus

            viewState.showMenu(menusToShow)
        }, this::onMenuLoadError)
        addDisposable(subscribe)
    }

    private fun onMenuLoadError(throwable: Throwable) {
        viewState.showError(throwable)
    }
}
