/*
 * Binds single rows of several list adapters outside any screen and checks what each row shows and
 * which callbacks its clicks reach. The row extension creates a holder for the item's view type
 * under a bare FrameLayout and binds it, with no RecyclerView involved. Rows are built in an
 * app-themed context so that themed layouts inflate. The tests cover four adapters: the action and
 * DJ rows of a DelegateAdapter, a poll row bound over a reused holder, the paging footer's retry,
 * and the alarm station list's single selection.
 */
package app.ui2

import adapters.DelegateAdapter
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChannelAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.network.models.PollItem
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.entity.AlarmChannel
import yc.ButtonsState

@RunWith(RobolectricTestRunner::class)
class ListRowsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val parent = FrameLayout(context)

    /**
     * Each call creates and binds a fresh holder, so nothing is recycled; the poll test keeps one
     * holder instead to bind over old content.
     */
    private fun <H : RecyclerView.ViewHolder> RecyclerView.Adapter<H>.row(position: Int): H =
        createViewHolder(parent, getItemViewType(position)).also { bindViewHolder(it, position) }

    @Test
    fun rowsShowTheirModelAndHideButtonsWithoutCallbacks() {
        val liked = mutableListOf<Dj>()
        // Three action callbacks are null, and the test expects the buttons they would serve to be
        // hidden; DjDelegate's second lambda collects every liked Dj.
        val adapter = DelegateAdapter(ActionsDelegate({}, null, null, null, {}), DjDelegate({}, { liked += it }))
        val dj = Dj(id = "dj1", name = "Алексей", professions = "Ведущий", isFavorite = true)
        // Item order picks the delegate: position 0 is the ButtonsState for the actions row,
        // position 1 the Dj.
        adapter.setItems(listOf(ButtonsState(liked = true, shareEnabled = false), dj))

        val actions = adapter.row(0).itemView
        assertEquals(View.GONE, actions.findViewById<View>(R.id.btnAsk).visibility)
        assertEquals(View.VISIBLE, actions.findViewById<View>(R.id.btnLike).visibility)
        // shareEnabled = false must show as a disabled Share button.
        assertTrue(!actions.findViewById<Button>(R.id.btnShare).isEnabled)

        val row = adapter.row(1).itemView
        assertEquals("Алексей", row.findViewById<TextView>(R.id.name).text)
        // isFavorite = true on the Dj selects the filled heart.
        assertEquals(R.drawable.ic_heart_accent, shadowOf(row.findViewById<ImageButton>(R.id.likeButton).drawable).createdFromResId)
        row.findViewById<ImageButton>(R.id.likeButton).performClick()
        // The click hands the bound Dj itself to the like callback, exactly once.
        assertEquals(listOf(dj), liked)
    }

    @Test
    fun aPollRowWithoutPicturesDropsTheRecycledPoster() {
        val adapter = DelegateAdapter(PollOptionDelegate(null, null, false, true))
        adapter.setItems(listOf(PollOption(id = "o3", poll_item = PollItem(name = "Тема"))))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        // An image is set on the holder before binding, the way a recycled row would carry one
        // over from an earlier item.
        val poster = holder.itemView.findViewById<ImageView>(R.id.poster).apply { setImageResource(R.drawable.ic_search) }
        adapter.bindViewHolder(holder, 0)
        // Binding an item with no picture has to replace that image with the placeholder.
        assertEquals(R.drawable.bg_placeholder, shadowOf(poster.drawable).createdFromResId)
    }

    @Test
    fun pagingFooterErrorRowRetries() {
        var retries = 0
        val footer = LoadMoreFooterAdapter(0) { retries++ }
        footer.setShowError(true)

        val holder = footer.onCreateViewHolder(parent, 0)
        footer.onBindViewHolder(holder, 3)
        holder.itemView.findViewById<Button>(R.id.retry).performClick()

        // One click calls the retry lambda once, and the error state keeps the footer visible.
        assertEquals(1, retries)
        assertEquals(View.VISIBLE, holder.itemView.visibility)
    }

    @Test
    fun stationListKeepsOneSelection() {
        val chosen = mutableListOf<Int>()
        // Only the first channel starts selected, through its fourth argument.
        val channels = listOf(AlarmChannel(0, "Радио", null, true), AlarmChannel(1, "Золото", null), AlarmChannel(2, "Танцы", null))
        val adapter = ChannelAdapter(channels, object : ChannelAdapter.OnChannelChooseListener {
            override fun onChannelChosen(channel: AlarmChannel) {
                chosen += channel.index
            }
        })

        // The clicks land on different child views, the overlay and the name, and both are
        // expected to choose a channel.
        adapter.row(2).itemView.findViewById<View>(R.id.vChannelOverlay).performClick()
        adapter.row(1).itemView.findViewById<TextView>(R.id.tvChannelName).performClick()
        // A second click on the channel already chosen must report nothing, so it adds no entry to
        // chosen.
        adapter.row(1).itemView.findViewById<TextView>(R.id.tvChannelName).performClick()

        assertEquals(listOf(2, 1), chosen)
        // The selection is kept on the AlarmChannel objects passed in, so choosing 2 and then 1
        // leaves only index 1 selected and clears the initial one.
        assertEquals(listOf(false, true, false), channels.map { it.isSelected })
    }
}
