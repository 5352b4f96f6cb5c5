/*
 * Runs the air screen. On attach it starts a timer that refreshes the clock on each whole minute
 * and registers for sticky playback and channel events. Detach undoes both. loadData fetches airs
 * and promos together, caches the airs and hands the promos to the view. From that cache,
 * currentProgram picks the highest-priority named broadcast that is on air now and builds a
 * CurrentProgram with its air days and DJ names.
 */
package feature.air

import analytics.AnalyticsService
import app.api.NetworkService
import app.schedule.DayOfWeekNames
import app.schedule.WeekChecker
import app.schedule.toDayLabels
import app.schedule.toWeekDaySet
import app.splash.SplashProvider
import app.channel.ChannelHolder
import events.PlaybackStatusEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import model.AirDays
import model.CurrentProgram
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenters.BasePresenter
import ru.teldador.rusrad.network.models.Air
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.network.models.Promo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RadioPresenter @Inject constructor(
    analyticsService: AnalyticsService,
    private val splashProvider: SplashProvider,
    private val networkService: NetworkService
) : BasePresenter<AirView>() {

    private var airs = listOf<Air>()
    private var broadcastTimer: Disposable? = null

    override fun attachView(view: AirView?) {
        super.attachView(view)
        val millis = 1000L * 60L // 1 minute
        // Delay to the next whole minute: if now % 60000 is 15000, the first tick waits 45000 ms
        // and then repeats every 60000 ms. Exactly on a boundary it gives 60000, not 0.
        val timeOffset = millis - System.currentTimeMillis() % millis
        // release the previous timer subscription
        broadcastTimer?.dispose()
        // Ticks arrive on a computation thread and are moved to the main thread because they touch
        // the view. The view captured at attach time is the one refreshed.
        broadcastTimer = Observable.interval(timeOffset, millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onTick(view, it) }
        // The guard stops a second registration when attach runs again. Sticky subscribers get the
        // last posted event right after registering.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun detachView(view: AirView?) {
        broadcastTimer?.dispose()
        EventBus.getDefault().unregister(this)
        super.detachView(view)
    }

    /** The listen label follows the player. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPlaybackStatus(event: PlaybackStatusEvent) {
        view.updatePlayButtonState()
    }

    /** A station's texts and cover follow what it plays. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onChannelChanged(event: ChannelHolder) {
        view.updateChannelInfo(event.channel)
    }

    private fun onTick(view: AirView?, tick: Long?) {
        view?.refreshClock()
    }

    private fun combine(
        first: List<Air>,
        second: List<Promo>
    ) : Pair<List<Air>, List<Promo>> {
        return Pair(first, second)
    }

    /**
     * zip emits only once both requests succeed. If either fails, the error is only printed and
     * the old airs stay cached. The disposable is kept so the base presenter can dispose it.
     */
    fun loadData() {
        Single
            .zip(
                networkService.getAirs(),
                networkService.getPromos(),
                BiFunction(::combine)
            )
            .subscribe(this::onAirsLoaded, this::onLoadError)
            .let { addDisposable(it) }
    }

    /**
     * Replaces the whole cached list that currentProgram reads.
     */
    private fun onAirsLoaded(result: Pair<List<Air>, List<Promo>>) {
        airs = result.first
        val promos = result.second
        view.showPromos(promos)
    }

    private fun onLoadError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Only day 0 or below is computed; any later day returns null. Filtering keeps displayed airs
     * live now, drops nameless ones, then sorts by priority descending. The sort is stable, so
     * ties keep list order.
     */
    fun currentProgram(day: Int): CurrentProgram? {
        if (day > 0) return null

        val currentAir = airs.asSequence()
            .filter(IsDisplayedAir)
            .filterNot(IsNamelessAir)
            .sortedWith(PriorityComparator())
            .firstOrNull()

        val backgroundImgLink = currentAir?.broadcast?.background_mobile?.url
        val djHeaderImgLink = currentAir?.broadcast?.dj_head

        val today = DayOfWeekNames.getTodayName()

        // Keeps only airtimes in range now, flattens their label pairs and keeps each pair's first
        // element, distinct in order. Pairs (A,x),(B,y) and (A,z) give [A, B].
        val airDays = currentAir?.airtimes?.let { airtimes ->
            val days = airtimes.filter { airTimes ->
                WeekChecker.isInRangeOnWeekDays(
                    airTimes.starts_at.value.time,
                    airTimes.ends_at.value.time,
                    airTimes.toWeekDaySet()
                )
            }.fold(mutableListOf<Pair<String, String>>()) { target, item ->
                target.apply { addAll(item.toDayLabels()) }
            }.asSequence().map(FirstOfPair).distinct().toList()

            AirDays(today, days)
        }

        val name = currentAir?.broadcast?.name
        // Names joined with ", ". A DJ with a null name adds an empty entry, and null djs gives
        // "".
        val djs = currentAir?.djs?.joinToString(transform = DjNameMapper) ?: ""

        // Nameless airs were filtered out, so name is null only when no air qualified.
        return if (name != null) CurrentProgram(name, airDays, backgroundImgLink, djHeaderImgLink, djs)
        else null
    }

    companion object
}

private object FirstOfPair: Function1<Pair<String, String>, String> by Pair<String, String>::first

/**
 * Sorts higher priority first, with a missing broadcast or priority counted as 0.
 */
private class PriorityComparator : Comparator<Air> {
    override fun compare(first: Air, second: Air): Int {
        val secondPriority = second.broadcast?.priority ?: 0
        val firstPriority = first.broadcast?.priority ?: 0
        return secondPriority.compareTo(firstPriority)
    }
}

/**
 * A missing broadcast or name counts as nameless, the same as a blank one.
 */
private object IsNamelessAir : (Air) -> Boolean {
    override fun invoke(air: Air): Boolean {
        return air.broadcast?.name?.isBlank() ?: true
    }
}

private object IsDisplayedAir : (Air) -> Boolean {
    override fun invoke(air: Air): Boolean {
        // A null is_displayed counts as hidden. The air also needs at least one airtime in range
        // now, and null airtimes gives false.
        if (air.broadcast?.is_displayed != true) return false

        return air.airtimes?.asSequence()
            ?.map(HasLiveTime)
            ?.any { it } ?: false

    }

    private object HasLiveTime : (Air.Times) -> Boolean {
        override fun invoke(times: Air.Times): Boolean {
            return WeekChecker.isInRangeOnWeekDays(
                times.starts_at.value.time,
                times.ends_at.value.time,
                times.toWeekDaySet()
            )
        }
    }


}

private object DjNameMapper : (Dj) -> CharSequence {
    override fun invoke(dj: Dj): CharSequence {
        return dj.name ?: ""
    }
}
