/*
 * Passes each boot broadcast to alarmSync.onBoot() on the application, skipping it if the app
 * isn't RusRadioApp or alarmSync is null.
 */
package ru.teldador.rusrad.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.teldador.rusrad.app.RusRadioApp

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as? RusRadioApp)?.alarmSync?.onBoot()
    }
}
