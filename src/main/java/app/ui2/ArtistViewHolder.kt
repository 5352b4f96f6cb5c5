/*
 * Shows one artist in a list row: the name, a rounded picture, and a last-visit line taken from
 * the latest dated broadcast release. The click listener is set once in init and reads the artist
 * field, which each bind overwrites. A click therefore reports the most recently bound artist, and
 * does nothing before the first bind.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Artist
import ru.teldador.rusrad.network.models.Broadcast
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ArtistViewHolder(view: View, listener: (Artist) -> Unit) :  BaseViewHolder<Artist>(
    view
) {

    /**
     * Stays null until the first bind, so an early click is ignored.
     */
    private var artist: Artist? = null

    init {
        view.setOnClickListener{
            artist?.run { listener(this) }
        }
    }


    override fun bind(model: Artist) {
        artist = model
        // Any null in the chain yields an empty string, which clears text left by a previous
        // artist. This covers no releases, an empty list, or a latest release with no date. For
        // example, times 300, undated (0) and 100 sort to 0, 100, 300, and the release at 300 is
        // shown.
        containerView.run {
            // The comparator sorts oldest first, so lastOrNull picks the latest dated release;
            // undated ones sort as time 0 ahead of all.
            findViewById<TextView>(ViewIds.textViewLastVisit).text =
                model.broadcast_releases
                    ?.sortedWith(BroadcastDateComparator())
                    ?.lastOrNull()
                    ?.publicated_at
                    ?.formattedFull
                    ?.let { "Последний визит " + it } ?: ""

            findViewById<TextView>(ViewIds.fullName).text = model.name
            // CenterCrop runs before rounding, so the corners (radius 35, margin 5) are cut on the
            // already cropped bitmap. A missing picture loads an empty string.
            Glide.with(context)
                .load(model.picture?.url?:"")
                .centerCrop()
                .placeholder(R.drawable.bg_placeholder)
                .animate(R.anim.fade_in)
                .bitmapTransform(
                    MultiTransformation(
                        CenterCrop(context),
                        RoundedCornersTransformation(context, 35, 5)
                    )
                )
                .into(findViewById<ImageView>(ViewIds.artistPicture))
        }
    }

    // Orders broadcasts by publication time, oldest first; a missing date counts as 0
    class BroadcastDateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // The unchecked cast limits this comparator to Broadcast elements; any other type
            // throws ClassCastException.
            var time1 = (o1 as Broadcast).publicated_at?.value?.time?: 0L
            var time2 = (o2 as Broadcast).publicated_at?.value?.time?: 0L
            return compareValues(time1, time2)
        }
    }
}
