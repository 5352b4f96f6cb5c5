/**
 * Stands for the accessors the old synthetic plugin generated for fmt_guest.
 */
package kotlinx.android.synthetic.main.fmt_guest

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import ru.teldador.rusrad.R

/**
 * Every property repeats a findViewById on the fragment's root each time it is read, so a caller
 * that reads one often can hold it in a local; requireView throws before the view exists or after
 * it is destroyed.
 */
val Fragment.statusBarView: View get() = requireView().findViewById(R.id.statusBarView)
val Fragment.tvGuestVisit: TextView get() = requireView().findViewById(R.id.tvGuestVisit)
val Fragment.tvGuestVisit2: TextView get() = requireView().findViewById(R.id.tvGuestVisit2)
val Fragment.tvGuestTitle: TextView get() = requireView().findViewById(R.id.tvGuestTitle)
val Fragment.tvGuestTitle2: TextView get() = requireView().findViewById(R.id.tvGuestTitle2)
/**
 * Typed as plain View, like clTitle and statusBarView, so only View members are available without
 * a cast.
 */
val Fragment.imgbBack: View get() = requireView().findViewById(R.id.imgbBack)
val Fragment.ivArtistPhoto: ImageView get() = requireView().findViewById(R.id.ivArtistPhoto)
val Fragment.clTitle: View get() = requireView().findViewById(R.id.clTitle)
val Fragment.appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
val Fragment.rvItems: RecyclerView get() = requireView().findViewById(R.id.rvItems)
