package app.ui2

import adapters.ItemDelegate
import android.view.View
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Artist
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.network.models.Image
import ru.teldador.rusrad.network.models.NewsItem
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.entity.RecordEntity
import yc.ButtonsState
import yc.NestedList

/** The action buttons row; a null callback hides its button. */
class ActionsDelegate(
    private val like: (() -> Unit)?,
    private val ask: (() -> Unit)?,
    private val visits: (() -> Unit)?,
    private val insta: (() -> Unit)?,
    private val share: (() -> Unit)?
) : ItemDelegate<ButtonsState>(ButtonsState::class, R.layout.li_actions) {
    /**
     * The callbacks pass straight through, and the holder decides which buttons to show from the
     * nulls.
     */
    override fun createHolder(view: View) = ActionsViewHolder(view, like, ask, visits, insta, share)
}

/** The header row of a news item. */
class NewsShortDelegate : ItemDelegate<NewsItem>(NewsItem::class, R.layout.li_news_short) {
    override fun createHolder(view: View) = NewsShortViewHolder(view)
}

/** A gallery row. */
class NestedListDelegate : ItemDelegate<NestedList>(NestedList::class, R.layout.li_nested_list) {
    override fun createHolder(view: View) = NestedListViewHolder(view)
}

/** A picture inside a gallery row. */
class ImageDelegate : ItemDelegate<Image>(Image::class, R.layout.li_image) {
    override fun createHolder(view: View) = ImageViewHolder(view)
}

/** A record row; a tap hands the record on. */
class RecordDelegate(private val onClick: (RecordEntity) -> Unit) :
    ItemDelegate<RecordEntity>(RecordEntity::class, R.layout.li_record) {
    /**
     * The click callback is kept per delegate and handed to every holder it creates.
     */
    override fun createHolder(view: View) = RecordViewHolder(view, onClick)
}

/** A guest row; a tap opens the guest. */
class ArtistDelegate(private val onClick: (Artist) -> Unit) :
    ItemDelegate<Artist>(Artist::class, R.layout.li_artist) {
    override fun createHolder(view: View) = ArtistViewHolder(view, onClick)
}

/** A DJ row; a tap opens the DJ, the heart toggles the favourite. */
class DjDelegate(private val open: (Dj) -> Unit, private val like: (Dj) -> Unit) :
    ItemDelegate<Dj>(Dj::class, R.layout.li_dj) {
    override fun createHolder(view: View) = DjViewHolder(view, open, like)
}

/**
 * A poll option row: the heart votes (likeClick), the rating may be tapped too (ratingClick);
 * showRating shows the ratings, and a poll without small images shows the rank arrows.
 */
class PollOptionDelegate(
    private val ratingClick: ((PollOption) -> Unit)?,
    private val likeClick: ((PollOption) -> Unit)?,
    private val smallImage: Boolean,
    private val showRating: Boolean
) : ItemDelegate<PollOption>(PollOption::class, R.layout.li_poll_option) {
    /**
     * The holder takes likeClick before ratingClick. smallImage is inverted into the holder's
     * rank-arrows flag.
     */
    override fun createHolder(view: View) = PollOptionViewHolder(view, likeClick, ratingClick, showRating, !smallImage)
}

/** The poll's header row. */
class PollDelegate : ItemDelegate<Poll>(Poll::class, R.layout.li_poll) {
    override fun createHolder(view: View) = PollViewHolder(view)
}
