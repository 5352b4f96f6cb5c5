/**
 * Stands for the accessors the old synthetic plugin generated for fmt_air.
 */
package kotlinx.android.synthetic.main.fmt_air

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.teldador.rusrad.R

/**
 * Looked up again on every read; requireView throws whenever the fragment has no view.
 */
val Fragment.rv_air_days: RecyclerView get() = requireView().findViewById(R.id.rv_air_days)
val Fragment.rv_air_broadcasts: RecyclerView get() = requireView().findViewById(R.id.rv_air_broadcasts)
