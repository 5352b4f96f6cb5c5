/*
 * Reports user actions and screen views to two backends at once: each method builds a Firebase
 * event bundle and a Google Analytics hit for the same action. Both clients are created lazily on
 * first use from the Application and the tracking key, so constructing the service does no
 * analytics work. Event names come from the companion constants.
 */
package analytics

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import player.Channel

class AnalyticsService(app: Application, googleAnalyticsKey: String) {
    /**
     * Kotlin's lazy is synchronized by default, so the first access from any thread creates the
     * single instance.
     */
    private val firebase by lazy {
        FirebaseAnalytics.getInstance(app)
    }

    private val tracker by lazy {
        GoogleAnalytics.getInstance(app).newTracker(googleAnalyticsKey)
    }

    fun sendAdvice(userName: String, guestName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, userName)
        // The guest name goes both into the Firebase bundle and into the label of the hit, whose
        // category is the event name.
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, guestName)

        firebase?.logEvent(adviceGuestEvent, bundle)

        tracker?.send(
            HitBuilders.EventBuilder()
                .setCategory(adviceGuestEvent)
                .setAction("Advice")
                .setLabel(guestName)
                .build()
        );
    }

    @SuppressLint("InvalidAnalyticsName")
    fun sendDislike(channel: Channel) {
        // The label joins title and subtitle with one space, e.g. "Song" and "Artist" give "Song
        // Artist".
        val song = channel.title + " " + channel.subtitle

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, song)

        firebase?.logEvent(dislikeSongEvent, bundle)

        tracker?.send(
            HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Dislike")
                .setLabel(song)
                .build()
        );
    }

    @SuppressLint("InvalidAnalyticsName")
    fun sendLike(channel: Channel) {
        val song = channel.title + " " + channel.subtitle

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, song)

        firebase?.logEvent(likeSongEvent, bundle)

        tracker?.send(
            HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Like")
                .setLabel(song)
                .build()
        );
    }

    @SuppressLint("InvalidAnalyticsName")
    fun sendOpenPush(url: String) {
        val bundle = Bundle()
        // Uses a plain "url" key rather than a Firebase parameter constant, and the hit below sets
        // no category.
        bundle.putString("url", url)

        firebase?.logEvent(openPushEvent, bundle)

        tracker?.send(
            HitBuilders.EventBuilder()
                .setAction(openPushEvent)
                .setLabel(url)
                .build()
        )
    }

    @SuppressLint("InvalidAnalyticsName")
    fun trackChooseRadio(name: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)

        firebase?.logEvent(chooseRadioEvent, bundle)

        // The screen name is stored on the tracker, so it also applies to later hits until the
        // next setScreenName; e.g. "Jazz" gives "Jazz - Радио".
        tracker?.setScreenName("$name - Радио");

        tracker?.send(
            HitBuilders.ScreenViewBuilder().build()
        )
    }

    @SuppressLint("InvalidAnalyticsName")
    fun trackScreenView(name: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)

        firebase?.logEvent(screenViewEvent, bundle)

        // Here the name is used unchanged, unlike the suffix added in trackChooseRadio.
        tracker?.setScreenName(name);

        tracker?.send(
            HitBuilders.ScreenViewBuilder().build()
        )
    }

    fun sendVote(itemName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)

        firebase?.logEvent(voteEvent, bundle)

        tracker?.send(
            HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Vote")
                .setLabel(itemName)
                .build()
        );
    }

    /**
     * These names serve as Firebase event names and, for advice and push, as the hit's category or
     * action.
     */
    companion object AnalyticsCompanion {
        private const val chooseRadioEvent = "Choose Radio"
        private const val likeSongEvent = "Like Song"
        private const val dislikeSongEvent = "Dislike Song"
        private const val voteEvent = "Vote"
        private const val screenViewEvent = "Screen View"
        private const val openPushEvent = "Open Push"
        private const val adviceGuestEvent = "AdviceGuest"
    }
}
