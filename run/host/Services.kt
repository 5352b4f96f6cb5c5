package host

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays the system's part for the app's services under Robolectric, which only records what the
 * app asks: every service the manifest declares is created at the start and can be bound, and the
 * start requests the app makes are delivered to it.
 */
class Services(private val app: Application) {

    private val running: Map<String, Service> =
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .associate { info ->
                val service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java)).create().get()
                val component = ComponentName(app, info.name)
                shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent().setComponent(component)))
                info.name to service
            }

    fun <T : Service> get(type: Class<T>): T = type.cast(running.getValue(type.name))

    /** Hands each start request made since the last call to its service. */
    fun deliverStarts() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            running[intent.component?.className]?.onStartCommand(intent, 0, 1)
        }
    }
}
