package feature.air

import base.BaseView2
import ru.teldador.rusrad.network.models.Promo

/**
 * Screen that shows promos and redraws the clock once a minute.
 */
interface AirView : BaseView2 {
    fun showPromos(promos: List<Promo>)
    fun refreshClock()
}
