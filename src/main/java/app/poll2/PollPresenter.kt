/*
 * Loads the hit parade of the latest Friday together with the user's favorites, turns them into a
 * Poll for PollView, and then toggles votes on its options. toggleVote needs onParadeLoaded to
 * have run first, because updateOption reads the lateinit poll that it assigns. Each vote result
 * mutates the option passed in, copies its rating and voted flag onto the matching poll item, and
 * hands that item to onVoteResult. Every subscription goes through addDisposable.
 */
package app.poll2

import app.api.NetworkService
import presenters.BasePresenter
import app.util.applyIoMainSchedulers
import app.util.formatServerDate
import java.util.Calendar
import javax.inject.Inject
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.HitParade
import ru.teldador.rusrad.network.models.Image
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollItem
import ru.teldador.rusrad.network.models.PollOption
import io.reactivex.Single

class PollPresenter @Inject constructor(private val networkService: NetworkService) :
    BasePresenter<PollView>() {

    private lateinit var poll: Poll

    fun loadParade() {
        view().startRefreshing()
        // Step back to the most recent Friday before today
        val calendar = Calendar.getInstance()
        // The do-while subtracts a day before the first check, so on a Friday it lands seven days
        // back and on a Saturday one day back.
        do calendar.add(Calendar.DAY_OF_YEAR, -1) while (calendar.get(
                Calendar.DAY_OF_WEEK
            ) != Calendar.FRIDAY
        )
        val dateString = calendar.time.formatServerDate()
        // zip emits only after both requests succeed and pairs the parade with the favorite ids;
        // an error from either goes to onError.
        val disposable = Single.zip(
            networkService.getHitParade(
                "$dateString 00:00:00",
                "$dateString 23:59:59"
            ),
            networkService.loadFavorites().applyIoMainSchedulers(),
            { parade: HitParade, favorites: List<String> ->
                parade to favorites
            })
            .subscribe(this::onParadeLoaded, this::onError)

        addDisposable(disposable)
    }

    private fun onParadeLoaded(pair: Pair<HitParade, List<String>>) {
        val (parade, votedIds) = pair

        view().stopRefreshing()

        // Entries are sorted by order, so orders 3, 1, 2 become options 1, 2, 3. An entry without
        // a matching voting track keeps a null name and an empty image url, and a null entries
        // list yields a poll with no items.
        val options = parade.entries
            ?.asSequence()
            ?.sortedBy { it.order }
            ?.map { entry ->
                val track = parade.voting_tracks?.firstOrNull { it.id == entry.track_id }
                // The entry's order fills both order and position, and an option counts as voted
                // when its track_id is among the favorites.
                PollOption(
                    id = entry.track_id,
                    order = entry.order,
                    position = entry.order,
                    poll_item = PollItem(
                        name = track?.name,
                        images = listOf(Image(url = track?.picture_path?.let { "https://radio.example$it" } ?: ""))
                    ),
                    rating = entry.rating,
                    is_voted = votedIds.contains(entry.track_id)
                )
            }
            ?.toList()

        poll = Poll(
            name = "Марафон с ${parade.start_date?.formattedFull}",
            logo = Image(resId = R.drawable.img_zg),
            items = options.orEmpty(),
            subtitle = "Хит-Парад «Золотой Граммофон»"
        )
        view().showPoll(poll)
    }

    private fun updateOption(option: PollOption, error: Throwable? = null) {
        // Only the last item with the same id is updated; if none matches, the view is not called
        // back at all.
        poll.items.findLast { it.id == option.id }?.also {
            it.rating = option.rating
            it.is_voted = option.is_voted
            view().onVoteResult(it, error)
        }
    }

    fun toggleVote(option: PollOption) {
        // Options without an id are ignored silently, with no callback to the view.
        option.id ?: return

        // An already voted option is withdrawn via unlikeTrack, otherwise cast via likeTrack; rating
        // moves by one only when the call reports success.
        if (option.is_voted) {
            val disposable = networkService.unlikeTrack(option.id)
                .subscribe({ success ->
                    if (success) {
                        option.is_voted = false
                        option.rating = option.rating - 1
                    }
                    // Called on a false result too, so the view redraws with the unchanged state.
                    updateOption(option)

                }, { error ->
                    updateOption(option, error)
                })
            addDisposable(disposable)
        } else {
            val disposable = networkService.likeTrack(option.id)
                .subscribe({ success ->
                    if (success) {
                        option.is_voted = true
                        option.rating = option.rating + 1
                    }
                    updateOption(option)

                }, { error ->
                    updateOption(option, error)
                })
            addDisposable(disposable)
        }
    }
}
