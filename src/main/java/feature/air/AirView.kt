package feature.air

import player.Channel
import views.BaseView2
import ru.teldador.rusrad.network.models.Promo

/**
 * Screen that shows promos and redraws the clock once a minute.
 */
interface AirView : BaseView2 {
    fun showPromos(promos: List<Promo>)
    fun refreshClock()
    fun updateChannelInfo(channel: Channel)
    fun setChannelIndex(index: Int)
    fun updatePlayButtonState()
    fun isTimelineEnabled(): Boolean
}
