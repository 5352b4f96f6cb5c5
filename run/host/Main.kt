/*
 * Runs the app interactively. `main` starts the backend, runs `Session` as a single JUnit test
 * under Robolectric, prints any failures and exits. `Session` reads one command per line and
 * creates an `AppHost` on the first command that is not `extras`. It turns each command into a
 * view lookup, a click, text entry, a pager move, a push, an alarm or a screenshot. After every
 * command it prints the intents handed to other apps, a new toast and new notifications. The state
 * kept from one command to the next is the collected extras, the host, the last toast text and the
 * notifications already printed.
 */
package host

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.StandInBackend
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import kotlin.system.exitProcess

/**
 * Starts the app for a person: `run/start` (see README). The stand-in backend is started before
 * Robolectric creates the app, so that the app's addresses point at it.
 */
fun main() {
    val backend = StandInBackend.start()
    println("Stand-in backend at ${backend.apiUrl()}. Commands: show, tap ID-or-text, type ID text, " +
        "swipe ID left|right, back, wait SECONDS, extras key=value..., push key=value..., notification, alarm, " +
        "shot FILE.png, quit")
    // The whole interactive loop runs inside Session's one test, so the session lasts as long as
    // `run` does.
    val result = JUnitCore.runClasses(Session::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    backend.stop()
    // System.exit ends the JVM even if the app or the backend left threads running; the code is 1
    // only when the test failed.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/**
 * One session with the app under Robolectric, driven by typed commands on standard input; the app
 * starts with the first command other than `extras`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Session {

    /**
     * Filled by `extras` commands and handed to `launch` when the host is first made.
     */
    private val extras = mutableMapOf<String, String>()
    /**
     * Stays null until the first command other than `extras`; once it is set, `extras` is refused.
     */
    private var host: AppHost? = null
    /**
     * Only the newest toast is printed, and only when its text differs from this one, so two
     * toasts with equal text in a row print once.
     */
    private var lastToast: CharSequence? = null
    /**
     * `add` returns false for a notification already printed, which filters it out on later
     * commands.
     */
    private val notifications = mutableSetOf<Notification>()
    /**
     * The newest notification printed, by its `when` time; the `notification` command sends its
     * content intent.
     */
    private var latestNotification: Notification? = null

    @Test
    fun run() {
        while (true) {
            print("> ")
            System.out.flush()
            // `readLine` returns null at the end of input, which ends the session like `quit`.
            val line = readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            // The limit of 3 keeps the rest of the line whole, so `type name hello world` gives
            // [type, name, hello world].
            val words = line.split(Regex("\\s+"), limit = 3)
            if (words[0] == "quit") break
            // A failing command prints its message and the loop goes on; the reports below still
            // run.
            try {
                println(command(words))
            } catch (e: Exception) {
                println("error: ${e.message ?: e}")
            }
            host?.handedOut?.let { intents ->
                intents.forEach { println("handed to another app: ${it.action} ${it.dataString ?: ""}") }
                intents.clear()
            }
            ShadowToast.getTextOfLatestToast()?.takeIf { it != lastToast }?.let {
                lastToast = it
                println("toast: $it")
            }
            host?.let { printNotifications(it) }
        }
    }

    private fun command(words: List<String>): String {
        if (words[0] == "extras") {
            check(host == null) { "extras go before the app starts" }
            // The limit of 3 split leaves pairs joined in the third word, so they are split again:
            // `extras a=1 b=2 c=3` gives a=1, b=2 and c=3. A word with no `=` becomes its own key
            // and value, so `x` gives x=x.
            words.drop(1).flatMap { it.split(" ") }.forEach { pair ->
                extras[pair.substringBefore('=')] = pair.substringAfter('=')
            }
            return "extras: $extras"
        }
        // The first other command launches the app with the extras and lets a second pass before
        // the command itself runs, even if the command is unknown.
        val host = host ?: AppHost().also {
            host = it
            it.launch(extras)
            it.pass(1000)
        }
        when (words[0]) {
            "show" -> return show(host)
            "tap" -> find(host, words.drop(1).joinToString(" ")).let { clickable(it).performClick() }
            "type" -> (find(host, words[1]) as EditText).setText(words.getOrElse(2) { "" })
            "swipe" -> (find(host, words[1]) as ViewPager).let {
                // `left` moves to the next page (+1); any other word, or none, moves back one
                // page.
                it.currentItem = it.currentItem + if (words.getOrNull(2) == "left") 1 else -1
            }
            "back" -> host.back()
            "push" -> push(host, words.drop(1).joinToString(" "))
            "notification" -> (latestNotification ?: error("no notification posted")).contentIntent.send()
            "alarm" -> return alarm(host)
            "wait" -> host.pass(((words.getOrNull(1)?.toDouble() ?: 1.0) * 1000).toLong())
            "shot" -> return shot(host, words[1])
            else -> return "unknown command: ${words[0]}"
        }
        // Only commands that act on the app reach this point; `show`, `alarm`, `shot` and unknown
        // commands return earlier without the 300 ms pass.
        host.pass(300)
        return "ok"
    }

    /** Hands a push to the service the manifest names for messaging events, as Firebase would. */
    private fun push(host: AppHost, pairs: String) {
        val data = Bundle()
        // Tokens without `=` are dropped, and each `key=value` becomes a string in the message
        // data.
        pairs.split(" ").filter { '=' in it }.forEach { data.putString(it.substringBefore('='), it.substringAfter('=')) }
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(host.app.packageName)
        // The service is found through the manifest, by the action Firebase's messaging service
        // declares.
        val name = host.app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: error("no messaging service")
        // `Services.get` binds the service if it is not running yet, so later pushes reach the
        // same instance.
        val service = host.services.get(Class.forName(name).asSubclass(Service::class.java))
        (service as FirebaseMessagingService).onMessageReceived(RemoteMessage(data))
    }

    /** Prints the notifications posted since the last command, as the shade shows them. */
    private fun printNotifications(host: AppHost) {
        val posted = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only notifications not seen before pass the filter. Sorting by `when` leaves
        // `latestNotification` on the newest of them.
        posted.filter { notifications.add(it) }.sortedBy { it.`when` }.forEach {
            latestNotification = it
            println("notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} — ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
    }

    /** The next alarm the app set falls due now: the alarm service sends its operation. */
    private fun alarm(host: AppHost): String {
        val alarms = shadowOf(host.app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm() ?: return "no alarm set"
        // Fires the earliest scheduled alarm; the pass that follows lets the app handle the
        // operation it sent.
        alarms.fireAlarm(alarm)
        host.pass(300)
        return "alarm set for ${SimpleDateFormat("EEE d MMM yyyy HH:mm").format(Date(alarm.triggerAtTime))}: sent"
    }

    private fun root(host: AppHost): View =
        host.activity?.window?.decorView ?: error("the app has closed")

    private fun show(host: AppHost): String {
        val out = StringBuilder(host.activity!!::class.java.simpleName).append('\n')
        fun visit(view: View, depth: Int) {
            if (view.visibility == View.GONE) return
            // Names only the app's own ids: the top byte 0x7f marks the app package, so 0x7f0a0012
            // ushr 24 = 0x7f. Framework ids, such as 0x01…, and ids with no resource are left
            // unnamed.
            val id = if (view.id != View.NO_ID && (view.id ushr 24) == 0x7f) view.resources.getResourceEntryName(view.id) else ""
            val text = (view as? TextView)?.text?.toString()?.replace('\n', ' ')?.takeIf { it.isNotEmpty() }
            // A view with neither an id nor text is not printed, but its children are still
            // visited one level deeper, so indentation follows the tree's depth.
            if (id.isNotEmpty() || text != null) {
                out.append("  ".repeat(depth)).append(view::class.java.simpleName)
                if (id.isNotEmpty()) out.append(" #").append(id)
                if (text != null) out.append(" \"").append(text).append('"')
                if (view.visibility == View.INVISIBLE) out.append(" (invisible)")
                if (view.isSelected) out.append(" (selected)")
                out.append('\n')
            }
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { visit(group.getChildAt(it), depth + 1) } }
        }
        visit(root(host), 0)
        return out.toString().trimEnd()
    }

    /** A view by its id name, else the first shown view with that text. */
    private fun find(host: AppHost, key: String): View {
        val root = root(host)
        // `getIdentifier` gives 0 when no id has this name; then only the text match below can
        // succeed.
        val id = root.resources.getIdentifier(key, "id", host.app.packageName)
        val views = mutableListOf<View>()
        fun collect(view: View) {
            // Skips views that are not VISIBLE and everything under them.
            if (view.visibility != View.VISIBLE) return
            views += view
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { collect(group.getChildAt(it)) } }
        }
        collect(root)
        // An id match wins over a text match; otherwise the first view in pre-order whose text is
        // the key is used.
        return views.firstOrNull { id != 0 && it.id == id }
            ?: views.firstOrNull { (it as? TextView)?.text?.toString() == key }
            ?: error("no view shown as $key")
    }

    private fun clickable(view: View): View {
        var current: View? = view
        // Climbs to the nearest clickable ancestor, so tapping a label inside a clickable row
        // clicks the row; with none, the view itself is clicked.
        while (current != null && !current.isClickable) current = current.parent as? View
        return current ?: view
    }

    private fun shot(host: AppHost, file: String): String {
        val root = root(host)
        // `createBitmap` rejects a zero width or height, so a view not yet laid out still gives a
        // 1×1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Under the NATIVE graphics mode the draw produces real pixels for the PNG.
        root.draw(Canvas(bitmap))
        FileOutputStream(File(file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "saved $file (${bitmap.width}x${bitmap.height})"
    }
}
