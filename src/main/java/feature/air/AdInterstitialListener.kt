/*
 * Shows the interstitial ad it was built with as soon as that ad reports it has loaded; the other
 * event callbacks take no action on the ad.
 */
package feature.air

import com.yandex.mobile.ads.AdRequestError
import com.yandex.mobile.ads.InterstitialAd
import com.yandex.mobile.ads.InterstitialEventListener

class AdInterstitialListener(private val interstitialAd: InterstitialAd) : InterstitialEventListener {
   override fun onAdLeftApplication() {

   }

   override fun onInterstitialLoaded() {
      interstitialAd.show()
   }

   override fun onInterstitialFailedToLoad(error: AdRequestError) {
     "*-> onInterstitialFailedToLoad -> ${error}"
   }

   override fun onInterstitialShown() {
   }

   override fun onInterstitialDismissed() {
   }

   override fun onAdOpened() {
   }

   override fun onAdClosed() {
   }


}
