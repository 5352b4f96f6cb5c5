/*
 * Checks two things in the DJ list: the heart on a fixed DJ's row shows and toggles the favourite
 * state, and typing in the filter narrows the list to the one match. The helpers find that row's
 * heart and the resource its drawable was made from, so the state is read off the icon rather than
 * from a model. Each test launches the app and opens the list through openDjs. Every change
 * arrives asynchronously, so the tests poll with host.waitFor.
 */
package app.djs

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.fragments.FragmentNavigation
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class DjsFragmentTest {

    private val host = AppHost()
    private val activity get() = host.activity as MusicActivity

    /**
     * Returns null while the list, the row or the button is still missing, which lets openDjs poll
     * on it.
     */
    private fun heart(): ImageButton? = activity.findViewById<RecyclerView>(R.id.rv_news)?.children
        ?.firstOrNull { it.findViewById<TextView>(R.id.name)?.text == "Алексей Утренний" }?.findViewById(R.id.likeButton)

    /**
     * Tells icons apart by the resource id their drawable was created from, read through
     * Robolectric's shadow, so no pixels are compared.
     */
    private fun heartIcon() = heart()?.let { shadowOf(it.drawable).createdFromResId }

    private fun openDjs() {
        FragmentNavigation.replaceFragment(activity, DjsFragment.newInstance())
        host.waitFor("the DJs") { heart() != null }
    }

    @Test
    fun aDjsHeartTogglesOnTheBackendAndSurvivesAReload() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        openDjs()
        assertEquals(R.drawable.ic_heart_empty_accent, heartIcon())

        heart()!!.performClick()
        host.waitFor("the favourite") { heartIcon() == R.drawable.ic_heart_accent }

        // Going back and opening the list again rebuilds it, so a filled heart afterwards comes
        // from the reloaded data and not from the row that was clicked.
        host.back()
        openDjs()
        assertEquals(R.drawable.ic_heart_accent, heartIcon())

        heart()!!.performClick()
        host.waitFor("the favourite withdrawn") { heartIcon() == R.drawable.ic_heart_empty_accent }
    }

    @Test
    fun theSearchAsksTheBackendForMatchingDjs() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        openDjs()

        // The wait needs the visible names to equal a one-element list, so any leftover row keeps
        // it failing until the filtered result has replaced the list.
        activity.findViewById<EditText>(R.id.et_filter).setText("мария")
        host.waitFor("the match alone") {
            activity.findViewById<RecyclerView>(R.id.rv_news).children.mapNotNull { it.findViewById<TextView>(R.id.name)?.text }
                .toList() == listOf("Мария Вечерняя")
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
