/*
 * Builds the alarm settings screen: hour and minute pickers, a horizontal channel list, an on/off
 * switch and seven weekday views, all filled from AlarmPrefs in setupViews before their listeners
 * are attached. Each listener writes its one changed value back to AlarmPrefs and then calls the
 * app's alarmSync.schedule(), in that order. Weekdays are stored as numbers with Sunday as 1,
 * Monday as 2 and Saturday as 7. The fragment is also the ChannelAdapter's choose callback, so a
 * tap in the channel list goes to onChannelChosen.
 */
package alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChannelAdapter
import app.di.ScreenComponent
import app.base.BaseFragment
import app.ui.fragment.getCoreApp
import app.ui.fragment.getAppComponent
import prefs.AlarmPrefs
import views.BaseMvpView
import rmg.droid.rmgcore.app.CoreRMGApp
import ru.teldador.rusrad.R
import ru.teldador.rusrad.R.id as ViewIds
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.ui.custom.WeekDayView
import ru.teldador.rusrad.ui.custom.pickerview.LoopView
import ru.teldador.rusrad.ui.entity.AlarmChannel
import javax.inject.Inject

class AlarmFragment : BaseFragment<BaseMvpView>(), ChannelAdapter.OnChannelChooseListener {

    companion object Factory {
        fun create() = AlarmFragment()
    }

    @Inject
    override lateinit var presenter: AlarmPresenter

    override fun injectDependencies() {
        // Builds the component only when no presenter is set yet, so a repeated call keeps the
        // already injected instance.
        if (!::presenter.isInitialized) {
            ScreenComponent.builder().appComponent(getAppComponent()).build().injectTarget(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fmt_alarm, parent, false)
    }

    override fun setupViews() {
        val app = getCoreApp()
        app?.analyticsService?.trackScreenView(getString(R.string.label_alarm))

        // Picker position equals the hour: entry 0 shows hour 0 and entry 23 shows hour 23, so the
        // stored hour serves directly as the initial position.
        view!!.findViewById<LoopView>(ViewIds.hourPicker).setLoopListener(::saveHour)
        view!!.findViewById<LoopView>(ViewIds.hourPicker).setDataList((0..23).map { getString(R.string.format_digits_2, it) })
        view!!.findViewById<LoopView>(ViewIds.hourPicker).setInitPosition(AlarmPrefs.getHour(context!!))


        view!!.findViewById<LoopView>(ViewIds.minutePicker).setLoopListener(::saveMinute)
        // Sixty entries, so position 59 is minute 59; the saved minute is used as the position
        // below.
        view!!.findViewById<LoopView>(ViewIds.minutePicker).setDataList((0..59).map { getString(R.string.format_digits_2, it) })
        view!!.findViewById<LoopView>(ViewIds.minutePicker).setInitPosition(AlarmPrefs.getMinute(context!!))
        val coreApp = activity!!.application as CoreRMGApp
        // Each AlarmChannel's index is its position in radioPlayer.channels, and onChannelChosen
        // saves that index, so a saved value names a position in this list, not a particular
        // channel.
        val channels = coreApp.radioPlayer.channels.mapIndexed { index, channel ->
            AlarmChannel(index, channel.name, channel.image)
        }
        // A saved index beyond the current channel list marks no channel.
        channels.getOrNull(AlarmPrefs.getChannelIndex(context!!))?.isSelected = true

        view!!.findViewById<RecyclerView>(ViewIds.channelList).run {
            val layoutManager = LinearLayoutManager(this@AlarmFragment.context, LinearLayoutManager.HORIZONTAL, false)
            setLayoutManager(layoutManager)
            adapter = ChannelAdapter(channels, this@AlarmFragment)
        }

        view!!.findViewById<SwitchCompat>(ViewIds.alarmSwitch).isChecked = AlarmPrefs.isEnabled(context!!)

        val weekDays = AlarmPrefs.getDays(context!!)
        // Marks each day view from the saved list; Sunday is checked for 1, which comes last here.
        view!!.findViewById<WeekDayView>(ViewIds.monday).isSelected = weekDays.contains(2)
        view!!.findViewById<WeekDayView>(ViewIds.tuesday).isSelected = weekDays.contains(3)
        view!!.findViewById<WeekDayView>(ViewIds.wednesday).isSelected = weekDays.contains(4)
        view!!.findViewById<WeekDayView>(ViewIds.thursday).isSelected = weekDays.contains(5)
        view!!.findViewById<WeekDayView>(ViewIds.friday).isSelected = weekDays.contains(6)
        view!!.findViewById<WeekDayView>(ViewIds.saturday).isSelected = weekDays.contains(7)
        view!!.findViewById<WeekDayView>(ViewIds.sunday).isSelected = weekDays.contains(1)


        // All seven views share one handler, which rebuilds the whole day set instead of applying
        // the single change.
        view!!.findViewById<WeekDayView>(ViewIds.monday).setOnSelectListener(::onDaySelected)
        view!!.findViewById<WeekDayView>(ViewIds.tuesday).setOnSelectListener(::onDaySelected)
        view!!.findViewById<WeekDayView>(ViewIds.wednesday).setOnSelectListener(::onDaySelected)
        view!!.findViewById<WeekDayView>(ViewIds.thursday).setOnSelectListener(::onDaySelected)
        view!!.findViewById<WeekDayView>(ViewIds.friday).setOnSelectListener(::onDaySelected)
        view!!.findViewById<WeekDayView>(ViewIds.saturday).setOnSelectListener(::onDaySelected)
        view!!.findViewById<WeekDayView>(ViewIds.sunday).setOnSelectListener(::onDaySelected)

        // The click listener is attached after isChecked was set above, and setting isChecked from
        // code raises no click, so filling the switch saves nothing.
        view!!.findViewById<SwitchCompat>(ViewIds.alarmSwitch).setOnClickListener { saveActive(it) }
    }

    /**
     * Takes the state from the switch itself, not from the view argument. With no context the save
     * is skipped and, since applicationContext is then also null, schedule() is not reached
     * either.
     */
    fun saveActive(view: View) {
        context?.let {
            AlarmPrefs.setEnabled(it, this.view!!.findViewById<SwitchCompat>(ViewIds.alarmSwitch).isChecked)
        }

        (context?.applicationContext as? RusRadioApp)?.alarmSync?.schedule()
    }

    /**
     * Ignores viewId and selected and re-reads every day view, so the list comes out Monday first;
     * for example, Monday and Sunday selected give [2, 1].
     */
    fun onDaySelected(viewId: Int, selected: Boolean) {
        context?.let {
            val newDays = mutableListOf<Int>()
            if (view!!.findViewById<WeekDayView>(ViewIds.monday).isSelected)
                newDays.add(2)
            if (view!!.findViewById<WeekDayView>(ViewIds.tuesday).isSelected)
                newDays.add(3)
            if (view!!.findViewById<WeekDayView>(ViewIds.wednesday).isSelected)
                newDays.add(4)
            if (view!!.findViewById<WeekDayView>(ViewIds.thursday).isSelected)
                newDays.add(5)
            if (view!!.findViewById<WeekDayView>(ViewIds.friday).isSelected)
                newDays.add(6)
            if (view!!.findViewById<WeekDayView>(ViewIds.saturday).isSelected)
                newDays.add(7)
            if (view!!.findViewById<WeekDayView>(ViewIds.sunday).isSelected)
                newDays.add(1)
            AlarmPrefs.setDays(it, newDays)
        }
        (context?.applicationContext as? RusRadioApp)?.alarmSync?.schedule()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null position is stored as 0, which is hour 0.
     */
    fun saveHour(position: Int?) {
        context?.let {
            AlarmPrefs.setHour(it, position ?: 0)
        }
        (context?.applicationContext as? RusRadioApp)?.alarmSync?.schedule()
    }

    /**
     * A null position is stored as minute 0.
     */
    fun saveMinute(position: Int?) {
        context?.let {
            AlarmPrefs.setMinute(it, position ?: 0)
        }
        (context?.applicationContext as? RusRadioApp)?.alarmSync?.schedule()
    }

    /**
     * Stores the list position from setupViews, then reschedules.
     */
    override fun onChannelChosen(channel: AlarmChannel) {
        context?.let {
            AlarmPrefs.setChannelIndex(it, channel.index)
        }
        (context?.applicationContext as? RusRadioApp)?.alarmSync?.schedule()
    }

}
