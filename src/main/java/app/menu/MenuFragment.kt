/*
 * The presenter is built through `ScreenComponent` in `injectDependencies`. `setupViews` marks the
 * More tab and gives the list a layout manager. `onViewReady` asks the presenter for the menu,
 * which comes back through `showMenu` or `showError`. `showMenu` installs a `MenuAdapter` that
 * calls `openMenu` on a tap. `openMenu` switches on the item's type, and for screens on its
 * screen, then opens a link or replaces the current fragment.
 */
package app.menu

import alarm.AlarmFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MenuAdapter
import app.di.ScreenComponent
import app.artists.ArtistsFragment
import app.djs.DjsFragment
import app.fragments.FragmentNavigation
import app.ui.UrlOpener
import app.ui.fragment.MusicBaseFragment
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import ixlevio.ScheduleFragment
import javax.inject.Inject
import news.NewsFragment
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Menu
import ru.teldador.rusrad.network.models.MenuType
import ru.teldador.rusrad.network.models.Screen
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity
import ru.teldador.rusrad.ui.entity.PollRequestEntity

/**
 * The More screen: the backend's menu items, then the app's own entries; a tap opens the entry's
 * screen, link or poll.
 */
class MenuFragment : MusicBaseFragment<MenuView>(), MenuView {

    @Inject
    override lateinit var presenter: MenuPresenter

    override fun injectDependencies() {
        // A presenter that is already set, for example by `MenuFragmentInjector`, is kept, and
        // repeated calls do not build the component again.
        if (!::presenter.isInitialized) {
            ScreenComponent.builder().appComponent(getAppComponent()).build().injectTarget(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fmt_menu, container, false)

    override fun setupViews() {
        getMusicActivity()?.updateTabSelection(R.id.btnMore)
        requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager = LinearLayoutManager(context)
    }

    override fun onViewReady() {
        presenter.loadMenu()
    }

    override fun showMenu(menuList: List<Menu>) {
        // Each delivered menu gets a new adapter, whose taps call this fragment's `openMenu`.
        requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter = MenuAdapter(menuList, ::openMenu)
    }

    override fun showError(throwable: Throwable) {
        Toast.makeText(context, throwable.message, Toast.LENGTH_LONG).show()
    }

    private fun openMenu(menu: Menu) {
        // A tap that arrives while the fragment is detached does nothing.
        val activity = activity ?: return
        when (menu.type) {
            MenuType.link -> UrlOpener.open(activity, menu.link)
            // A poll item opens that poll by its id, with the item's icon address.
            MenuType.poll -> FragmentNavigation.replaceFragment(activity, poll.PollFragment.newInstance(PollRequestEntity(menu.poll_id, menu.icon.url)))
            MenuType.screen -> when (menu.screen) {
                Screen.djs -> FragmentNavigation.replaceFragment(activity, DjsFragment.newInstance())
                Screen.airList -> FragmentNavigation.replaceFragment(activity, ScheduleFragment.newInstance())
                Screen.news -> FragmentNavigation.replaceFragment(activity, NewsFragment.newInstance())
                Screen.guests -> FragmentNavigation.replaceFragment(activity, ArtistsFragment.newInstance())
                // The hit parade, the day theme and menu polls each open a different
                // `PollFragment` class; the day theme asks for the MorningShow broadcast.
                Screen.hitParade -> FragmentNavigation.replaceFragment(activity, app.poll2.PollFragment.create())
                Screen.dayTheme -> FragmentNavigation.replaceFragment(activity, app.poll.PollFragment.newInstance(BroadcastRequestEntity(BroadcastRequestEntity.BroadcastSlug.MorningShow)))
                Screen.alarm -> FragmentNavigation.replaceFragment(activity, AlarmFragment.create())
            }
        }
    }

    companion object {
        fun newInstance() = MenuFragment()
    }
}
