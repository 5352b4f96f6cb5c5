package advice

import android.widget.Button
import android.widget.EditText
import app.artists.ArtistsFragment
import app.artists.openGuests
import app.artists.screen
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.teldador.rusrad.R
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class AdviceGuestFragmentTest {

    private val host = AppHost()

    @Test
    fun emptyGuestIsRefusedAndANamedOneIsSent() {
        host.openGuests()
        host.activity!!.findViewById<android.view.View>(R.id.tvAdviceGuest).performClick()
        host.waitFor("the advice form") { host.screen is AdviceGuestFragment }
        val send = host.activity!!.findViewById<Button>(R.id.btnSend)
        val advice = Backend.server.api().guestAdvice
        // Counted before sending, so the refused tap can be shown to add nothing.
        val sent = advice.size

        send.performClick()
        // A blank guest name shows this toast and sends nothing.
        assertEquals("Укажите имя артиста или группы", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, advice.size)

        host.activity!!.findViewById<EditText>(R.id.etGuestName).setText("Группа Ветер")
        send.performClick()
        // A successful send closes the form back to the artists screen.
        host.waitFor("the advice sent") { host.screen is ArtistsFragment }
        assertEquals("Спасибо! Ваш совет отправлен", ShadowToast.getTextOfLatestToast())
        // The server received the typed name under the guest field.
        assertEquals("Группа Ветер", advice.last()["guest"].asString)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Touching Backend.server starts it once for the whole class.
            Backend.server
        }
    }
}
