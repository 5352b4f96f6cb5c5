/*
 * Shows a live video translation full screen. Each resume fetches the active translation and
 * either starts playback or shows a no-translation message. While playing, the player controller
 * reports progress through the Listener callbacks, and these switch between the spinner, the error
 * text and the player view. A controls overlay appears on start and on tap and fades out 3 seconds
 * later. Close and back open MusicActivity and finish this one; onPause pauses the player, and
 * onDestroy releases it and disposes every network subscription.
 */
package ru.teldador.rusrad.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import app.player.PlayerController
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.teldador.rusrad.R.id as ViewIds
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.network.models.ActiveTranslation

class VideoActivity : AppCompatActivity(), PlayerController.Listener {
    /**
     * Collects the network subscriptions so onDestroy can dispose all of them with one clear(),
     * which also leaves the container reusable.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Created on the first getPlayer() call and kept for the activity's lifetime, so pause, resume
     * and release reach the same instance that play started.
     */
    private val playerHolder by lazy { PlayerController() }

    /**
     * Bound to the main looper so the delayed hideControls runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun getPlayer() = playerHolder

    /**
     * A restart request and a resume request are handled the same way, by resuming the existing
     * player.
     */
    override fun onRestartRequested() {
        getPlayer().resume()
    }

    override fun onResumeRequested() {
        getPlayer().resume()
    }

    /**
     * Error state: only the error text stays visible among the three status views; the player view
     * is left as it is.
     */
    override fun onError(error: String) {
        findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.errorText)?.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.GONE
    }

    /**
     * Runs on every onResume, so coming back to the activity fetches the translation again. The
     * player and controls stay hidden until onReady shows them.
     */
    private fun loadTranslation() {
        findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
        findViewById<SimpleExoPlayerView>(ViewIds.acVideoExoView)?.visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.controlsLayout)?.visibility = View.GONE

        // Success goes to onTranslationLoaded and failure to onLoadFailed; the subscription is
        // kept so onDestroy disposes it.
        val subscription = RusRadioApp.inst.network.getActiveTranslation()
                .subscribe(::onTranslationLoaded, ::onLoadFailed)
        addSubscription(subscription)
    }

    private fun onCloseClicked(view: View) {
        openMusicScreen()
    }

    private fun onPlayerTapped(view: View) {
        showControls()
    }

    private fun openMusicScreen() {
        // MusicActivity receives the extra "screen" set to "watch", and finish() removes this
        // activity from the back stack.
        val intent = Intent(this@VideoActivity, MusicActivity::class.java).apply {
            putExtra("screen", "watch")
        }
        startActivity(intent)
        finish()
    }

    private fun onTranslationLoaded(translation: ActiveTranslation) {
        val link = translation.primary_stream_url
        // Playback needs both a non-null stream URL and a non-blank show_time; a URL whose
        // show_time is null or "" shows the no-translation text instead.
        if (link != null && translation.show_time?.isNotBlank() == true) {
            startPlayback(link)
        } else {
            findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.errorText)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.VISIBLE
        }
    }

    private fun showControls() {
        findViewById<FrameLayout>(ViewIds.controlsLayout).visibility = View.VISIBLE
        // Each call posts its own hide 3000 ms later through the main handler.
        mainHandler.postDelayed({ hideControls() }, 3000L)
    }

    private fun hideControls() {
        // Returns without doing anything when the layout has no controls view.
        val controls = findViewById<FrameLayout>(ViewIds.controlsLayout) ?: return
        val transition = Fade().apply { setDuration(300L) }
        // The transition must begin before the visibility change, so the parent animates it as a
        // 300 ms fade instead of an instant jump.
        TransitionManager.beginDelayedTransition(controls.parent as ViewGroup, transition)
        controls.visibility = View.GONE
    }

    /**
     * Load failure hides the spinner and shows the error text; the no-translation text is left
     * unchanged.
     */
    private fun onLoadFailed(e: Throwable) {
        findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.errorText)?.visibility = View.VISIBLE
    }

    private fun startPlayback(url: String) {
        // The activity is passed both as context and as the listener that receives onLoading,
        // onReady and onError.
        getPlayer().play(this, findViewById<SimpleExoPlayerView>(ViewIds.acVideoExoView), this, url)
    }

    //region Lifecycle
    override fun onBackPressed() {
        super.onBackPressed()
        openMusicScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ac_fullscreen_video)
        // Keeps the screen awake while the video is shown; onDestroy clears the flag again.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        findViewById<ImageButton>(ViewIds.closeButton).setOnClickListener { onCloseClicked(it) }

        findViewById<View>(ViewIds.videoTouchArea).setOnClickListener { onPlayerTapped(it) }
    }

    override fun onStart() {
        super.onStart()
        // The controls show each time the activity becomes visible and then hide on their own
        // after 3 seconds.
        showControls()
    }

    override fun onResume() {
        super.onResume()
        loadTranslation()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses here; onResume then loads the translation again instead of resuming the
        // player directly.
        getPlayer().pause()
    }

    override fun onDestroy() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        getPlayer().release()
        subscriptions.clear()
        super.onDestroy()
    }
    //endregion

    private fun addSubscription(subscription: Disposable) = subscriptions.add(subscription)

    /**
     * Loading state: the spinner shows and both message texts are hidden.
     */
    override fun onLoading() {
        findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.errorText)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.GONE
    }

    override fun onReady() {
        findViewById<SimpleExoPlayerView>(ViewIds.acVideoExoView)?.visibility = View.VISIBLE
        // The controls are shown here without posting a delayed hide, so they stay until
        // hideControls runs from another call.
        findViewById<FrameLayout>(ViewIds.controlsLayout)?.visibility = View.VISIBLE
        findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.errorText)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.GONE
    }
}
