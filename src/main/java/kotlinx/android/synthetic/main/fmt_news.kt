/*
 * Fragment properties that look up the news list, refresh layout, search field, error group and
 * retry button by id on every read.
 */
package kotlinx.android.synthetic.main.fmt_news

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.teldador.rusrad.R

// The views of fmt_news by id, as the old synthetic-views compiler plugin generated them.
val Fragment.newsListView: RecyclerView get() = requireView().findViewById(R.id.newsListView)
/**
 * Shares its name with the property in the fmt_poll package; a file needing both must alias one
 * import.
 */
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshLayout)
val Fragment.searchField: EditText get() = requireView().findViewById(R.id.searchField)
val Fragment.errorGroup: View get() = requireView().findViewById(R.id.errorGroup)
val Fragment.tryAgainBtn: View get() = requireView().findViewById(R.id.tryAgainBtn)
