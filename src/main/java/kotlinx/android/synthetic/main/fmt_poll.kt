/**
 * Stands for the accessors the old synthetic plugin generated for fmt_poll, under the day-theme
 * poll's names for the views the hit parade names swipeRefreshLayout, recyclerView, closeLayout
 * and retryButton (one layout, one id set).
 */
package kotlinx.android.synthetic.main.fmt_poll

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.teldador.rusrad.R

val Fragment.swipe_refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshLayout)
val Fragment.list: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.root: View get() = requireView().findViewById(R.id.closeLayout)
val Fragment.action: View get() = requireView().findViewById(R.id.retryButton)
