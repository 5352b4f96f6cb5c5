/*
 * Shows one Poll as a card with subtitle, name and a background image that opens a fixed web page
 * when tapped. A nonzero resource id in bg wins over its url.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Poll

class PollViewHolder(view: View) : BaseViewHolder<Poll>(view) {

    private lateinit var poll: Poll

    override fun bind(model: Poll) {
        poll = model
        with(containerView) {
            findViewById<TextView>(ViewIds.pollSubtitle).text = poll.subtitle
            findViewById<TextView>(ViewIds.pollName).text = poll.name
            // The tap listener is set again on every bind; it opens the page through ACTION_VIEW
            // in whatever app handles it.
            findViewById<ImageView>(ViewIds.pollImage).setOnClickListener { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://music-award.example"))) }
            // Resource id 0 means there is no local drawable, so the image is loaded from bg.url
            // instead.
            if (poll.bg.resId != 0) {
                findViewById<ImageView>(ViewIds.pollImage).setImageResource(poll.bg.resId)
            } else {
                Glide.with(context).load(poll.bg.url)
                        .asBitmap()
                        .placeholder(R.drawable.bg_placeholder)
                        .animate(R.anim.fade_in)
                        .centerCrop()
                        .into(findViewById<ImageView>(ViewIds.pollImage))
            }
        }
    }
}
