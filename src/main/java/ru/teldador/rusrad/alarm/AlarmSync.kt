package ru.teldador.rusrad.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import prefs.AlarmPrefs
import ru.teldador.rusrad.app.RusRadioApp
import java.util.Calendar

/**
 * Keeps the system alarm in step with the alarm settings: armed for the next chosen day and time,
 * cancelled when the alarm is off or no day is chosen.
 */
class AlarmSync(private val app: RusRadioApp) {

    private val alarmManager get() = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Same request code, intent and flags each time, so cancel matches the alarm set earlier.
     */
    private val alarmIntent
        get() = PendingIntent.getBroadcast(app, 0, Intent(app, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)

    fun schedule() {
        // Cancel first, so turning the alarm off or clearing the days leaves no old alarm armed.
        alarmManager.cancel(alarmIntent)
        val days = AlarmPrefs.getDays(app)
        if (!AlarmPrefs.isEnabled(app) || days.isEmpty()) return

        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, AlarmPrefs.getHour(app))
            set(Calendar.MINUTE, AlarmPrefs.getMinute(app))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // days must hold Calendar.DAY_OF_WEEK values (1 = Sunday … 7 = Saturday), or this loop
        // never ends. Example: Monday 08:00 chosen, now Monday 09:00, gives next Monday 08:00.
        while (time.timeInMillis <= System.currentTimeMillis() || time.get(Calendar.DAY_OF_WEEK) !in days)
            time.add(Calendar.DAY_OF_YEAR, 1)
        // An alarm clock fires at the exact time.
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(time.timeInMillis, null), alarmIntent)
    }

    /**
     * Plays the chosen station and arms the next occurrence.
     */
    fun onAlarm() {
        // A stored index past the end falls back to the last station.
        app.radioPlayer.selectChannel(minOf(AlarmPrefs.getChannelIndex(app), app.radioPlayer.channels.size - 1))
        schedule()
    }

    fun onBoot() = schedule()
}
