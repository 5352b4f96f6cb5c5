/**
 * Stands for the accessors the old synthetic plugin generated for fmt_djs.
 */
package kotlinx.android.synthetic.main.fmt_djs

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.teldador.rusrad.R

/**
 * Each read searches the view tree by id anew; requireView throws when the fragment has no view,
 * so read these only while it exists.
 */
val Fragment.rv_news: RecyclerView get() = requireView().findViewById(R.id.rv_news)
val Fragment.srl_news: SwipeRefreshLayout get() = requireView().findViewById(R.id.srl_news)
/**
 * A mismatched view type for the id fails with ClassCastException at the read.
 */
val Fragment.et_filter: EditText get() = requireView().findViewById(R.id.et_filter)
val Fragment.group_no_internet: View get() = requireView().findViewById(R.id.group_no_internet)
val Fragment.btn_refresh: View get() = requireView().findViewById(R.id.btn_refresh)
