package pager

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui2.PollOptionViewHolder
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption

/**
 * A page showing one option of a poll, as its row in the poll's list shows it.
 */
class PollOptionView(context: Context, option: PollOption, poll: Poll) : FrameLayout(context) {
    init {
        val row = LayoutInflater.from(context).inflate(R.layout.li_poll_option, this, false)
        addView(row)
        // Binds through the list's own view holder, so the page looks exactly like the option's
        // row.
        PollOptionViewHolder(row, null, null, true, false).bind(option)
        contentDescription = poll.name
    }
}
