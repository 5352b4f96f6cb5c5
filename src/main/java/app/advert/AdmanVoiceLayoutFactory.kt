/*
 * Supplies the layout for voice ads: createLayout inflates the custom voice ad layout for the
 * given activity and hands AdLayouts a fixed map from ad view keys to view ids inside it.
 */
package app.advert

import adlayout.AdLayouts
import adscreen.BaseLayoutFactory
import adview.AdLayout
import adview.ViewKey
import android.app.Activity
import ru.teldador.rusrad.R

class AdmanVoiceLayoutFactory : BaseLayoutFactory() {

    // Binds the ad view keys to the views of the custom voice ad layout
    class ViewIdMap : HashMap<ViewKey<*>, Int>() {
        init {
            put(ViewKey.BANNER, R.id.adman_banner)
            put(ViewKey.LEFT, R.id.adman_left)
            put(ViewKey.CLOSE, R.id.adman_close)
            put(ViewKey.MIC_ACTIVE, R.id.adman_mic_active)
            put(ViewKey.VOICE_PROGRESS, R.id.adman_voice_progress)
            put(ViewKey.RESPONSE_CONTAINER, R.id.adman_response_container)
            put(ViewKey.RESPONSE_POSITIVE, R.id.adman_response_positive)
            put(ViewKey.RESPONSE_NEGATIVE, R.id.adman_response_negative)
        }
    }

    /**
     * Built once per factory and reused by every createLayout call.
     */
    private val viewIds: Map<ViewKey<*>, Int> = ViewIdMap()

    /**
     * The activity is passed through unchanged, null included.
     */
    override fun createLayout(activity: Activity?): AdLayout? =
            AdLayouts.inflate(activity, R.layout.adman_voice_custom, viewIds)

}
