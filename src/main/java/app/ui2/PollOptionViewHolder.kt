/*
 * Renders one poll option row: position, title, poster, a trend arrow, and a rating with a heart
 * showing whether the user voted. Two optional listeners are attached once in init. Tapping the
 * like container or the rating text passes the currently bound option. showRating and enabled are
 * also fixed for the holder's life. pollOption is lateinit, so bind must run before any tap or the
 * handler throws.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.PollOption

class PollOptionViewHolder(
    view: View,
    likeListener: ((PollOption) -> Unit)?,
    ratingListener: ((PollOption) -> Unit)?,
    showRating: Boolean,
    enabled: Boolean
) : BaseViewHolder<PollOption>(
    view
) {

    private val _showRating: Boolean
    private lateinit var pollOption: PollOption

    init {
        _showRating = showRating;

        // With a null listener the area still takes clicks but nothing happens.
        view.findViewById<ConstraintLayout>(ViewIds.likeContainer).setOnClickListener {
            likeListener?.invoke(pollOption)
        }
        view.findViewById<TextView>(ViewIds.rating).setOnClickListener {
            ratingListener?.invoke(pollOption)
        }
        // enabled controls only whether the arrow container shows. It does not disable either
        // click listener.
        view.findViewById<CardView>(ViewIds.arrowContainer)
            .setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }


    override fun bind(option: PollOption) {
        pollOption = option
        containerView.run {
            // The sign of dynamic picks the arrow. Positive shows only the up arrow and negative
            // only the down arrow; zero hides both. For example, 3 shows up and -2 shows down.
            findViewById<ImageView>(ViewIds.arrowUpIcon)
                .setVisibility(if (option.dynamic > 0) View.VISIBLE else View.GONE)
            findViewById<ImageView>(ViewIds.arrowDownIcon)
                .setVisibility(if (option.dynamic >= 0) View.GONE else View.VISIBLE)
            findViewById<TextView>(ViewIds.position).text = option.position.toString()
            // When the rating is hidden the text is empty, but the heart drawable below is still
            // set and the view stays clickable.
            findViewById<TextView>(ViewIds.rating).text =
                (if (_showRating) option.rating.toString() else "")
            findViewById<TextView>(ViewIds.title).text = option.poll_item?.name ?: ""
            val icon = ContextCompat.getDrawable(
                context,
                if (option.is_voted) R.drawable.ic_heart_accent else R.drawable.ic_heart_empty_accent
            )
            // The heart goes in the end (right) slot of the rating text and replaces any other
            // compound drawables.
            findViewById<TextView>(ViewIds.rating).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                icon,
                null
            );
            // No picture loads a null model, so the poster shows the placeholder and a recycled
            // holder drops the previous option's image.
            option.poll_item?.images?.firstOrNull()
                ?.url.let {
                    Glide.with(context)
                        .load(it)
                        .centerCrop()
                        .placeholder(R.drawable.bg_placeholder)
                        .animate(R.anim.fade_in)
                        .into(findViewById<ImageView>(ViewIds.poster))
                }

        }
    }
}
