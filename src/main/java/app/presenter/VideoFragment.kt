/*
 * Shows a live translation screen: each resume hides the player, shows the progress bar and asks
 * VideoPresenter to load translation data, which comes back through showTranslation or showError.
 * showTranslation fills the list and, when the active translation has a stream URL and a non-blank
 * show time, stops the bound media service and starts PlayerController on the ExoPlayer view;
 * otherwise it shows the no-translation text. PlayerController then reports through onLoading,
 * onReady and onError, which switch the progress bar, player and error views. The player is paused
 * in onPause and released in onDestroy.
 */
package app.presenter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import app.adapter.TranslationAdapter
import app.base.BaseFragment
import app.di.ScreenComponent
import app.model.TranslationResult
import app.player.PlayerController
import app.ui.fragment.getCoreApp
import app.ui.fragment.getAppComponent
import ru.teldador.rusrad.R.id as ViewIds
import rmg.droid.rmgcore.media.MediaPlayerService
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.activity.VideoActivity
import javax.inject.Inject

class VideoFragment : BaseFragment<VideoView>(), VideoView, PlayerController.Listener {

    @Inject override lateinit var presenter:VideoPresenter

    override fun injectDependencies() {
        // Builds the component only while the presenter is still unset, so repeated calls do not
        // inject a second presenter.
        if (!::presenter.isInitialized){
            ScreenComponent.builder().appComponent(getAppComponent())
                .build()
                .injectTarget(this)
        }
    }

    fun providePresenter(): VideoPresenter = presenter

    companion object {
        fun newInstance(): VideoFragment =
            VideoFragment()
    }

    /**
     * Created on first access; play, pause, resume and release all act on this one instance.
     */
    private val player: PlayerController by lazy { PlayerController() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fmt_video, container, false)

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_watch))
        (activity as? MusicActivity)?.updateTabSelection(R.id.btnWatch)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requireView().findViewById<TextView>(ViewIds.titleText).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_now_translation, 0, 0, 0)
        requireView().findViewById<ImageButton>(ViewIds.openVideoButton).setOnClickListener {
            openVideoActivity(it)
        }
    }

    private fun openVideoActivity(view: View) {
        // Finishing the host after starting VideoActivity removes it from the back stack, so Back
        // does not return to this screen.
        activity?.let {
            it.startActivity(Intent(it, VideoActivity::class.java))
            it.finish()
        }
    }

    /**
     * Leaves the player views untouched, so a player already visible stays shown under the
     * progress bar.
     */
    override fun onLoading() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.errorText)?.visibility = View.GONE
        view?.findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.GONE
    }

    /**
     * Clears the keep-screen-on flag added in setupViews before releasing the player, so the
     * activity does not stay awake afterwards.
     */
    override fun onDestroy() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including after a pause, so the stream URL and show time are
        // fetched fresh each time.
        loadVideo()
    }

    override fun onResumeRequested() {
        // A null context means the fragment is detached, so the player is not resumed.
        if (context != null) player.resume()
    }

    override fun onRestartRequested() {
        if (context != null) player.resume()
    }

    /**
     * The message is not shown; only the generic error text becomes visible.
     */
    override fun onError(error: String) {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        view?.findViewById<TextView>(ViewIds.errorText)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.GONE
    }

    private fun loadVideo() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
        view?.findViewById<SimpleExoPlayerView>(ViewIds.fmtVideoExoView)?.visibility = View.GONE
        view?.findViewById<FrameLayout>(ViewIds.videoContainer)?.visibility = View.GONE
        // The result arrives asynchronously through showTranslation or showError.
        presenter.loadTranslation()

    }
    private fun startPlayback(primaryStreamUrl: String) {
        // The bound media service is closed first, so its audio does not play over the video.
        stopMediaService()
        context?.let {
            // Passing this as the listener routes the player's loading, ready and error events
            // back to this fragment.
            player.play(
                it,
                requireView().findViewById<SimpleExoPlayerView>(ViewIds.fmtVideoExoView),
                this,
                primaryStreamUrl
            )
        }
    }

    override fun onReady() {
        view?.findViewById<SimpleExoPlayerView>(ViewIds.fmtVideoExoView)?.visibility = View.VISIBLE
        view?.findViewById<FrameLayout>(ViewIds.videoContainer)?.visibility = View.VISIBLE
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        view?.findViewById<TextView>(ViewIds.errorText)?.visibility = View.GONE
        view?.findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.GONE
    }

    override fun showError(error: Throwable) {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        // The no-translation text keeps whatever visibility it had before.
        view?.findViewById<TextView>(ViewIds.errorText)?.visibility = View.VISIBLE
    }

    override fun showTranslation(result: TranslationResult) {
        // A new layout manager and adapter are set for each result, replacing any earlier list.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@VideoFragment.context)
            adapter = TranslationAdapter(result)
            adapter?.notifyDataSetChanged()
        }

        // TranslationResult is built as (videos, translation), so the second component is the
        // active translation.
        val (_, translation) = result

        val streamUrl = translation.primary_stream_url
        val showTime = translation.show_time

        // Both fields are needed: with a URL but a show time of "" or "  ", playback is skipped
        // and the no-translation text is shown.
        if (streamUrl != null && !showTime.isNullOrBlank()) {
            startPlayback(streamUrl)
        } else {
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
            view?.findViewById<TextView>(ViewIds.errorText)?.visibility = View.GONE
            view?.findViewById<TextView>(ViewIds.noTranslationText)?.visibility = View.VISIBLE
        }
    }

    fun stopMediaService() {
        // Does nothing unless the service is bound; the close request is sent as an intent action
        // through startService.
        if (getCoreApp()?.isServiceBound == true) {
            val intent = Intent(getCoreApp(), MediaPlayerService::class.java)
            intent.action = "ru.teldador.rusrad_ACTION_CLOSE"
            getCoreApp()?.startService(intent)
        }
    }
}
