/*
 * Fills the question form, opened from a guest's screen, one field at a time. Send must refuse
 * each missing field in turn with its own toast, and a complete form must reach the backend.
 * send() taps the button, lets pending work run, and returns the newest toast text. The backend's
 * recorded questions are counted before the sends, so the test can show that refused sends post
 * nothing.
 */
package app.question

import android.widget.Button
import android.widget.EditText
import app.artists.screen
import guest.GuestFragment
import guest.openGuest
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
class AskQuestionFragmentTest {

    private val host = AppHost()
    private fun field(id: Int) = host.activity!!.findViewById<EditText>(id)

    /** Taps Send and answers the toast it shows. */
    private fun send(): String {
        host.activity!!.findViewById<Button>(R.id.SEND_BUTTON).performClick()
        host.settle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun emptyFieldsAreRefusedInOrderAndAFullQuestionIsSent() {
        host.openGuest().findViewById<Button>(R.id.btnAsk).performClick()
        host.waitFor("the question form") { host.screen is AskQuestionFragment }
        // The same list is read again at the end, so it grows as posts arrive; its size now is the
        // baseline.
        val questions = Backend.server.api().questions
        val sent = questions.size

        assertEquals("Укажите ваше имя", send())
        field(R.id.ET_NAME).setText("Анна")
        assertEquals("Укажите ваш e-mail", send())
        field(R.id.ET_EMAIL).setText("anna@example.com")
        assertEquals("Введите вопрос", send())
        // None of the three refused sends may have added a question.
        assertEquals(sent, questions.size)

        field(R.id.ET_QUESTION).setText("Когда новый альбом?")
        send()
        // Success shows as a return to the guest screen, after which the last recorded question is
        // the one just sent.
        host.waitFor("the question sent") { host.screen is GuestFragment }
        assertEquals("Вопрос отправлен", ShadowToast.getTextOfLatestToast())
        val question = questions.last()
        // The post must be addressed to a1 and carry the question text inside its data object.
        assertEquals("a1", question["to"].asString)
        assertEquals("Когда новый альбом?", question.getAsJsonObject("data")["вопрос"].asString)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
