/**
 * Stands for the accessors the old synthetic plugin generated for fmt_poll.
 */
package kotlinx.android.synthetic.main.fmt_poll

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.teldador.rusrad.R

/**
 * A getter re-runs findViewById per access and calls requireView, which throws once the fragment's
 * view is gone, for example in callbacks arriving after onDestroyView.
 */
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshLayout)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
/**
 * Plain View type; only View members are reachable without a cast.
 */
val Fragment.closeLayout: View get() = requireView().findViewById(R.id.closeLayout)
val Fragment.retryButton: View get() = requireView().findViewById(R.id.retryButton)
