package kotlinx.android.synthetic.main.fmt_news_item

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.teldador.rusrad.R

// The views of fmt_news_item by id, as the old synthetic-views compiler plugin generated them.
val Fragment.rvNews2: RecyclerView get() = requireView().findViewById(R.id.rvNews2)
