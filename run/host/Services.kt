package host

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Plays the system's part for the app's services under Robolectric: binding makes and binds the
 * real service (Robolectric's real bound services), and the start requests the app makes are
 * delivered to that same instance. A started service is kept bound by the host, so it lives on
 * when the app unbinds, as on a phone.
 */
class Services(private val app: Application) {

    init {
        // Set before this class binds anything, so bindService creates and binds the real service.
        System.setProperty("robolectric.bindRealServices", "true")
    }

    /**
     * Does nothing on connect; the binding it holds is what keeps a started service alive when the
     * app unbinds.
     */
    private val keepAlive = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {}
        override fun onServiceDisconnected(name: ComponentName) {}
    }
    /**
     * add is true only the first time, so each component is bound once.
     */
    private val kept = mutableSetOf<ComponentName>()

    fun <T : Service> get(type: Class<T>): T = type.cast(running(ComponentName(app, type)))

    /** Hands each start request made since the last call to its service. */
    fun deliverStarts() {
        // Idled first so starts queued by pending main-looper work are delivered in this call.
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // Flags 0 and start id 1 for every start; a start without a component is skipped.
            running(intent.component ?: continue).onStartCommand(intent, 0, 1)
        }
    }

    private fun running(component: ComponentName): Service {
        if (kept.add(component)) {
            app.bindService(Intent().setComponent(component), keepAlive, Context.BIND_AUTO_CREATE)
            // Idled so the bind completes and its record exists before instanceOf reads it.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return instanceOf(component)
    }

    /** The instance Robolectric made for the component (its bound-service records are private). */
    private fun instanceOf(component: ComponentName): Service {
        val shadow = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        // getDeclaredField throws NoSuchFieldException if these fields are named otherwise.
        val bound = ShadowInstrumentation::class.java.getDeclaredField("realBoundServices").apply { isAccessible = true }.get(shadow)
        val records = bound.javaClass.getDeclaredField("records").apply { isAccessible = true }.get(bound) as Map<*, *>
        val record = records[component] ?: error("no service $component")
        return record.javaClass.getDeclaredField("service").apply { isAccessible = true }.get(record) as Service
    }
}
