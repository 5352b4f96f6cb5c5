/*
 * An ad screen that builds the voice layout factory and keeps it in factory, which throws if read
 * before createFactory runs.
 */
package app.advert

import adscreen.BaseScreen
import adview.LayoutFactory
import android.app.Activity

class AdmanVoiceScreen(activity: Activity) : BaseScreen(activity) {

    lateinit var factory: LayoutFactory

    override fun createFactory(): LayoutFactory {
        factory = AdmanVoiceLayoutFactory()

        return factory
    }

}
