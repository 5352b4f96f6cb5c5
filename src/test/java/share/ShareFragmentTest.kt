/*
 * Opens the topic form of the morning show's broadcast request and checks its validation and
 * sending. Empty fields are refused with toasts. A full form sends one subject to the backend,
 * closes and confirms with a toast. sent picks out the backend's subjects by the test's topic
 * text.
 */
package share

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.fragments.FragmentNavigation
import app.poll.PollFragment
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity.BroadcastSlug
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class ShareFragmentTest {

    private val host = AppHost()
    /**
     * findViewById may return null, and the check that the form has closed relies on that.
     */
    private fun view(id: Int) = host.activity!!.findViewById<View>(id)
    private fun sent() = Backend.server.api().subjects.filter { it.toString().contains("Песни о море") }

    @Test
    fun theTopicFormRefusesEmptyFieldsAndSendsTheTopicToTheBroadcast() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        // PollFragment given a broadcast request opens the day theme of that broadcast.
        FragmentNavigation.replaceFragment(host.activity as FragmentActivity,
            PollFragment.newInstance(BroadcastRequestEntity(BroadcastSlug.MorningShow)))
        host.waitFor("the day theme") { view(R.id.pollName) != null }
        // The toolbar button opens the form.
        view(R.id.toolbarButton).performClick()
        host.settle()

        // The name is checked first. With both fields empty the name's error shows, and with only
        // the name filled the topic's error shows; nothing is sent in either case.
        view(R.id.btnSend).performClick()
        assertEquals(host.app.getString(R.string.error_set_topic_name), ShadowToast.getTextOfLatestToast())
        (view(R.id.etName) as EditText).setText("Анна")
        view(R.id.btnSend).performClick()
        assertEquals(host.app.getString(R.string.error_set_topic), ShadowToast.getTextOfLatestToast())
        assertTrue(sent().isEmpty())

        (view(R.id.etSubject) as EditText).setText("Песни о море")
        view(R.id.btnSend).performClick()
        // The disappearance of the send button marks the form as closed.
        host.waitFor("the form to close") { view(R.id.btnSend) == null }
        assertEquals(host.app.getString(R.string.msg_topic_sent), ShadowToast.getTextOfLatestToast())
        // Exactly one subject must carry the topic, addressed to b1 and holding the name.
        assertEquals("b1", sent().single().get("to").asString)
        assertTrue(sent().single().toString().contains("Анна"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
