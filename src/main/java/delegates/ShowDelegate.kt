/*
 * Binds each AirShow item of a list to the li_cover layout through CoverViewHolder.
 */
package delegates

import adapters.ItemDelegate
import android.view.View
import app.ui2.CoverViewHolder
import entities.AirShow
import ru.teldador.rusrad.R

/** A show of the schedule. */
class ShowDelegate : ItemDelegate<AirShow>(AirShow::class, R.layout.li_cover) {
    override fun createHolder(view: View) = CoverViewHolder(view)
}
