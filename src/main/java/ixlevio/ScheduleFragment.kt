/*
 * Shows a horizontally scrolling strip of dates above a vertical list of broadcasts, and acts as
 * the view that SchedulePresenter drives. setupViews wires both RecyclerViews to their adapters.
 * It also pads the date strip so its first and last items can reach the middle of the screen.
 * onViewReady asks the presenter to load. The presenter then calls back showWeekDays, showAirs and
 * scrollToWeekDay. A tap on a date goes from the week-day delegate to presenter.selectWeekDay,
 * which answers through the same callbacks.
 */
package ixlevio

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ScreenComponent
import delegates.ShowDelegate
import adapters.DelegateAdapter
import app.ui.fragment.BaseFragment2
import app.ui.fragment.getCoreApp
import app.ui.fragment.getAppComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.fmt_air.*
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.custom.CenterLayoutManager
import decor.DividerDecoration
import entities.AirShow
import entities.AirWeekDay
import entities.WeekDayDelegate

class ScheduleFragment : BaseFragment2<ScheduleView>(), ScheduleView {
    @Inject
    override lateinit var presenter: SchedulePresenter

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Both adapters are built on first access and then reused by this fragment instance, so the
     * view callbacks always refill the same objects.
     */
    private val showsAdapter by lazy {
        DelegateAdapter(ShowDelegate())
    }
    private val weekDaysAdapter by lazy {
        DelegateAdapter(
            WeekDayDelegate(::onWeekDaySelected)
        )
    }

    override fun injectDependencies() {
        // Injection runs only while the presenter is unset, so a repeated call keeps the existing
        // presenter and the state it holds.
        if (!::presenter.isInitialized)
            ScreenComponent.builder().appComponent(getAppComponent()).build().injectTarget(this)
    }

    companion object {
        fun newInstance() = ScheduleFragment()
    }

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_air_list))
        (activity as? MusicActivity)?.updateTabSelection(R.id.btnMore)

        val ctx = context!!
        // The layout manager is kept in a field because scrollToWeekDay scrolls through it, so
        // setupViews must run before that callback.
        linearLayoutManager = CenterLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        rv_air_days.layoutManager = linearLayoutManager
        rv_air_days.adapter = weekDaysAdapter

        rv_air_broadcasts.layoutManager = LinearLayoutManager(ctx)
        rv_air_broadcasts.addItemDecoration(
            DividerDecoration(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.bg_divider_grey
                ),
                0
            )
        )
        rv_air_broadcasts.adapter = showsAdapter

        activity?.let {
            val elementWidth = resources.getDimensionPixelOffset(R.dimen.width_air_date)
            // Padding is half the screen width minus half a date item. For example, a 1080 px
            // screen and a 200 px item give 540 − 100 = 440 px on each side, which lets an end
            // item line up with the screen centre.
            val smallPadding = (it.windowManager.defaultDisplay.let {
                val point = Point()
                it.getSize(point)
                point
            }.x) / 2 - elementWidth/2
            rv_air_days.setPadding(smallPadding, 0, smallPadding, 0)
        }
    }

    /** Loads once the presenter has the view: it answers through it. */
    override fun onViewReady() {
        presenter.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fmt_air, container, false)

    override fun scrollToWeekDay(airWeekDay: AirWeekDay) {
        // A full refresh redraws the selection flags the presenter has just changed, then scrolls
        // to the tapped date's position in the current list.
        weekDaysAdapter.notifyDataSetChanged()
        linearLayoutManager.smoothScrollToPosition(rv_air_days, null, weekDaysAdapter.positionOf(airWeekDay))
    }

    override fun showAirs(showList: List<AirShow>) {
        // The old items are dropped before the new list is set, and one full notify redraws
        // everything.
        showsAdapter.clear()
        showsAdapter.setItems(showList)
        showsAdapter.notifyDataSetChanged()
    }

    override fun showWeekDays(weekDays: List<AirWeekDay>) {
        weekDaysAdapter.clear()
        weekDaysAdapter.setItems(weekDays)
        // Takes the index of the first selected date, or 0 when none is selected. For the
        // presenter's initial list of 31 dates with today in the middle, this gives 15.
        val selectedIndex = weekDays.mapIndexed { index, it -> if (it.isSelected) index else -1 }.firstOrNull { it >= 0 } ?: 0
        rv_air_days.scrollToPosition(selectedIndex)
        weekDaysAdapter.notifyDataSetChanged()
    }

    /**
     * Passed as a function reference to WeekDayDelegate, so each date tap reaches the presenter.
     */
    private fun onWeekDaySelected(airWeekDay: AirWeekDay) = presenter.selectWeekDay(airWeekDay)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
