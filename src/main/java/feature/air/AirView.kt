/*
 * Lists the screen callbacks the air presenter drives: promos, clock, channel info, channel index,
 * play button and timeline state.
 */
package feature.air

import player.Channel
import views.BaseMvpView
import ru.teldador.rusrad.network.models.Promo

interface AirView : BaseMvpView {
    fun showPromos(promos: List<Promo>)
    fun refreshClock()
    fun updateChannelInfo(channel: Channel)
    fun setChannelIndex(index: Int)
    fun updatePlayButtonState()
    fun isTimelineEnabled(): Boolean
}
