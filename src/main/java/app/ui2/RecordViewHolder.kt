/*
 * Binds a RecordEntity to a playable row whose title, subtitle, time and cover come from the
 * model. The play icon and the progress bar depend on the player state. A row click reports the
 * record stored by the latest bind.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import rmg.droid.rmgcore.media.MediaPlayerService.PlayerState
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.entity.RecordEntity
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class RecordViewHolder(view: View, onRecordClickListener: (RecordEntity) -> Unit) :
    BaseViewHolder<RecordEntity>(view) {

    /**
     * Set by every bind; the click handler reads it, so a click before the first bind would throw.
     */
    private lateinit var recordEntity: RecordEntity

    init {
        view.setOnClickListener { onRecordClickListener(recordEntity) }
    }

    override fun bind(model: RecordEntity) {
        recordEntity = model

        with(containerView) {
            findViewById<TextView>(ViewIds.title).text = model.title
            findViewById<TextView>(ViewIds.subtitle).text = model.subtitle
            findViewById<TextView>(ViewIds.tvTime).text = model.playbackTime
            // LOADING shows the spinner in place of the play icon, and each becomes INVISIBLE
            // rather than GONE so the row keeps its layout while they swap.
            findViewById<ContentLoadingProgressBar>(ViewIds.progress).visibility =
                    if (model.playbackState == PlayerState.LOADING) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(ViewIds.playIcon).visibility =
                    if (model.playbackState == PlayerState.LOADING) View.INVISIBLE else View.VISIBLE
            // PLAYING shows the pause icon; every other state, LOADING included, shows play
            // beneath the hidden icon.
            findViewById<ImageView>(ViewIds.playIcon).setImageDrawable(ContextCompat.getDrawable(context, if (model.playbackState == PlayerState.PLAYING) R.drawable.ic_pause_white else R.drawable.ic_play_white))
            // Only CenterCrop is applied, so unlike the other rows this cover has no rounded
            // corners.
            Glide.with(context).load(model.photoUrl)
                .asBitmap()
                .placeholder(R.drawable.bg_placeholder)
                .animate(R.anim.fade_in)
                .transform(MultiTransformation(CenterCrop(context)))
                .into(findViewById<ImageView>(ViewIds.cover))
        }
    }

}
