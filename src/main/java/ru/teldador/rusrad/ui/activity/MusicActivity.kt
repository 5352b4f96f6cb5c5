/*
 * Hosts one fragment container with a bottom tab bar, a toolbar with an optional drawer, a player
 * strip (play/stop, like/dislike, channel cover and titles) and a card for an active translation.
 * On every resume the card is hidden and the active translation is requested. A result with both a
 * stream URL and a show time shows the card. Otherwise a non-blank countdown schedules one timed
 * reload. Player updates arrive as sticky EventBus events only between onStart and onStop, and
 * they drive the play icon, the titles and the like/dislike state. Like and dislike exclude each
 * other, and each back-stack change refreshes the current fragment if it is a BaseFragment.
 */
package ru.teldador.rusrad.ui.activity

import analytics.AnalyticsService
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.extensions.loadCover
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.ui.AnimationType
import app.ui.loadInAnimator
import app.ui.loadOutAnimator
import app.ui.startWithCallback
import contest.ContestFragment
import app.channel.ChannelHolder
import events.PlaybackStatusEvent
import extensions.setImageRes
import extensions.setTextRes
import app.base.BaseFragment
import ru.teldador.rusrad.R.id as ViewIds
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.radio.RadioPlayer
import app.menu.MenuFragment
import app.fragments.FragmentNavigation
import news.NewsFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.Channel
import poll.PollFragment
import app.prefs.isDisliked
import app.prefs.isLiked
import app.prefs.markDisliked
import app.prefs.markLiked
import app.prefs.prefs
import app.prefs.removeDisliked
import app.prefs.removeLiked
import feature.air.RadioFragment
import rmg.droid.rmgcore.media.MediaPlayerService
import rmg.droid.rmgcore.ui.custom.Toolbar
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.network.models.ActiveTranslation
import ru.teldador.rusrad.network.models.Settings
import ru.teldador.rusrad.ui.entity.PollRequestEntity
import ru.teldador.rusrad.ui.screens.base.RusBaseActivity
import app.schedule.DurationParser
import app.presenter.VideoFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.concurrent.TimeUnit

class MusicActivity : RusBaseActivity() {

    /**
     * Filled lazily by getCachedView. Views are keyed by their id, and nothing in this class ever
     * removes an entry.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Read from prefs in onCreate, defaulting to true. When false, showChannel shows the channel
     * title and subtitle instead of the now-playing metadata, unless the current channel has
     * alwaysShowMetatags set.
     */
    private var showMetatags = true


    /**
     * Assigned in onCreate from rusApp. Being lateinit, any event handler or click that reads it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mRadioPlayer: RadioPlayer
    private lateinit var mAnalytics: AnalyticsService
    /**
     * Set to true by the card's click, close or play actions. Nothing here resets it, so
     * afterwards loadTranslation makes no more requests for the life of this activity instance.
     */
    private var translationDismissed = false
    /**
     * Holds at most one pending reload timer. It is disposed before being replaced and again in
     * onPause, and onResume starts a fresh load anyway.
     */
    private var countdownSubscription: Disposable? = null

    /**
     * Chooses between card and countdown. For example, a stream URL plus a non-blank show_time
     * shows the card and starts no timer. A null stream URL or a blank show_time hides the card;
     * if countdown is then non-blank, DurationParser turns it into seconds and a one-shot timer
     * calls loadTranslation on the main thread when it fires.
     */
    private fun onResult(active: ActiveTranslation) {

        val showCard = active.primary_stream_url != null
                && !active.show_time.isNullOrBlank()

        if (showCard) {
            showTranslationCard(active)
        } else {
            hideTranslationCard()

            val countdown = active.countdown
            if (!countdown.isNullOrBlank()) {
                val delay = DurationParser.parseDurationSeconds(countdown)
                // Cancels any earlier timer so that repeated results never stack several reloads.
                countdownSubscription?.dispose()
                // Reloads the translation once the countdown has run out
                countdownSubscription = Single.timer(delay, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _, _ -> onCountdownTick() }
            }
        }
    }

    private fun onCountdownTick() {
        loadTranslation()
    }

    /**
     * Stores or clears the dislike mark for the track of the player's current channel, through the
     * prefs helpers.
     */
    private fun applyDislike(disliked: Boolean) {
        val track = mRadioPlayer.currentChannel.track
        if (disliked) markDisliked(track) else removeDisliked(track)
    }

    /**
     * Stores or clears the like mark for the current channel's track, mirroring applyDislike.
     */
    private fun applyLike(liked: Boolean) {
        val track = mRadioPlayer.currentChannel.track
        if (liked) markLiked(track) else removeLiked(track)
    }

    /**
     * Makes the card visible and fills its picture and name. The picture is center-cropped and
     * then given rounded corners using the radius_background dimension.
     */
    private fun showTranslationCard(active: ActiveTranslation) {
        findViewById<ConstraintLayout>(ViewIds.translationLayout).visibility = View.VISIBLE
        // Loads the translation picture with a placeholder, fade-in and rounded corners
        Glide.with(this)
            .load(active.picture?.url ?: "")
            .asBitmap()
            .placeholder(R.drawable.bg_rounded_grey)
            .animate(R.anim.fade_in)
            .transform(
                MultiTransformation<Bitmap>(
                    CenterCrop(this),
                    RoundedCornersTransformation(this, resources.getDimensionPixelOffset(R.dimen.radius_background), 0)
                )
            )
            .into(findViewById<ImageView>(ViewIds.imgTranslation))
        findViewById<TextView>(ViewIds.tvTranslationName).text = active.name
    }

    private fun togglePlayback() {
        mRadioPlayer.togglePlayback()
    }

    private val disposables = CompositeDisposable()
    /**
     * True while the current track is the default one. In that case both like and dislike clicks
     * only show a toast and store nothing.
     */
    private val isLikeBlocked: Boolean get() = mRadioPlayer.currentChannel.track.isDefault


    /**
     * Collects network requests so that onDestroy can dispose them all together.
     */
    private fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    /**
     * Wraps the base context with ViewPump so layout inflation in this activity goes through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Logs the failure and hides the card. No timer is scheduled here, so the next attempt happens
     * on the next onResume.
     */
    private fun onError(e: Throwable) {
        e.printStackTrace()
        hideTranslationCard()
    }

    /**
     * Flips the button out, swaps its icon, then flips it back in. The icon is chosen from
     * isSelected at the moment the out-animation ends, so callers must set isSelected first. If
     * loadOutAnimator returns null, the whole chain is skipped and the icon is not updated.
     */
    private fun animateDislikeButton() {
        loadOutAnimator(AnimationType.FLIP_FAST)?.startWithCallback(findViewById(ViewIds.btnDislike)) {
            findViewById<ImageView>(ViewIds.btnDislike)?.setImageRes(
                if (findViewById<ImageView>(ViewIds.btnDislike).isSelected)
                    R.drawable.ic_dislike_selected else R.drawable.ic_dislike)
            loadInAnimator(AnimationType.FLIP_FAST)?.startWithCallback(findViewById(ViewIds.btnDislike))
        }
    }

    /**
     * Same flip-and-swap sequence as animateDislikeButton, applied to the like button and its
     * icons.
     */
    private fun animateLikeButton() {
        loadOutAnimator(AnimationType.FLIP_FAST)?.startWithCallback(findViewById(ViewIds.btnLike)) {
            findViewById<ImageView>(ViewIds.btnLike)?.setImageRes(
                if (findViewById<ImageView>(ViewIds.btnLike).isSelected)
                    R.drawable.ic_like_selected else R.drawable.ic_like)
            loadInAnimator(AnimationType.FLIP_FAST)?.startWithCallback(findViewById(ViewIds.btnLike))
        }
    }

    private fun hideTranslationCard() {
        findViewById<ConstraintLayout>(ViewIds.translationLayout).visibility = View.GONE
    }

    /**
     * Puts both buttons in their unselected look at startup, before any channel event has set
     * them.
     */
    private fun resetLikeDislikeIcons() {
        findViewById<ImageView>(ViewIds.btnDislike).setImageRes(R.drawable.ic_dislike)
        findViewById<ImageView>(ViewIds.btnLike).setImageRes(R.drawable.ic_like)

    }

    /**
     * Skips the request when the card was dismissed or the container currently shows a
     * VideoFragment. Otherwise the result goes to onResult, errors go to onError, and the
     * subscription is kept for disposal in onDestroy.
     */
    private fun loadTranslation() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        val shouldLoad = !translationDismissed && currentFragment !is VideoFragment
        if (shouldLoad) {
            val request = RusRadioApp.inst.network.getActiveTranslation()
                .subscribe({ active ->
                    onResult(active)
                },
                    { e ->
                        onError(e)
                    })
            addDisposable(request)
        }
    }

    /**
     * Hides the keyboard, then asks the fragment in the container to refresh. Fragments that are
     * not a BaseFragment are left alone.
     */
    private fun refreshCurrentFragment() {
        hideKeyboard()
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is BaseFragment<*>) {
            fragment.refresh()
        }
    }

    /**
     * Shows a player-state label as the title while keeping the current channel's subtitle
     * underneath.
     */
    private fun setStatusText(@StringRes stringRes: Int) {
        findViewById<TextView>(ViewIds.tvTitle).setTextRes(stringRes)
        findViewById<TextView>(ViewIds.tvSubtitle).text = mRadioPlayer.currentChannel.subtitle
    }

    /**
     * setContentView must come before any findViewById, and mRadioPlayer must be assigned before
     * events or clicks can reach the handlers that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_music)
        activityComponent.injectMusicActivity(this)

        mRadioPlayer = rusApp.radioPlayer
        mAnalytics = rusApp.analyticsService

        // With drawer_enabled false, the drawer is locked closed and the toolbar's menu icon is
        // hidden, so toggleLeftMenu is never triggered from the toolbar.
        if (resources.getBoolean(R.bool.drawer_enabled)) {
            findViewById<Toolbar>(ViewIds.toolbar).setOpenMenuListener { toggleLeftMenu() }

        } else {
            findViewById<DrawerLayout>(ViewIds.drawerLayout).isEnabled = false
            findViewById<DrawerLayout>(ViewIds.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            findViewById<Toolbar>(ViewIds.toolbar).hideMenuIcon()
        }

        // The "screen" extra picks the first fragment. For example, "poll" without a "poll_id"
        // falls back to RadioFragment, as does a missing or unknown value. showFragment only adds
        // when the container is empty, so a fragment restored after recreation wins over the
        // extra.
        showFragment(
            when (intent?.getStringExtra("screen")) {
                "watch" -> VideoFragment.newInstance()
                "contest" -> ContestFragment.newInstance()
                "poll"    -> intent?.getStringExtra("poll_id")
                    ?.let { PollFragment.newInstance(PollRequestEntity(it)) }
                    ?: RadioFragment.newInstance()
                else      -> RadioFragment.newInstance()
            }
        )

        // Sets top-aligned icons on the five tab buttons.
        findViewById<TextView>(ViewIds.btnRadio).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_radio, 0, 0)
        findViewById<TextView>(ViewIds.btnNews).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_news_btn, 0, 0)
        findViewById<TextView>(ViewIds.btnContest).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_contest, 0, 0)
        findViewById<TextView>(ViewIds.btnWatch).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_watch, 0, 0)
        findViewById<TextView>(ViewIds.btnMore).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_more, 0, 0)


        findViewById<TextView>(ViewIds.btnRadio).setOnClickListener { this.onRadioClicked(it) }
        findViewById<TextView>(ViewIds.btnNews).setOnClickListener { this.onNewsClicked(it) }
        findViewById<TextView>(ViewIds.btnContest).setOnClickListener { this.onContestClicked(it) }
        findViewById<TextView>(ViewIds.btnWatch).setOnClickListener { this.onWatchClicked(it) }
        findViewById<TextView>(ViewIds.btnMore).setOnClickListener { this.onMoreClicked(it) }
        findViewById<ConstraintLayout>(ViewIds.translationLayout).setOnClickListener { this.onTranslationCardClicked(it) }
        findViewById<ImageView>(ViewIds.imgTranslationClose).setOnClickListener { this.onTranslationCloseClicked(it) }
        findViewById<Button>(ViewIds.btnTranslationPlay).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_translation_play, 0, 0, 0)
        findViewById<Button>(ViewIds.btnTranslationPlay).setOnClickListener { this.onTranslationPlayClicked(it) }

        // Read once here; a later change to the preference is not picked up by this instance.
        showMetatags = prefs().getBoolean(Settings.SHOW_METATAGS, true)

        resetLikeDislikeIcons()

        findViewById<ImageButton>(ViewIds.btnBack).setOnClickListener(::onBackClicked)
        findViewById<ImageView>(ViewIds.btnPlayStop).setOnClickListener(::onPlayStopClicked)
        findViewById<ImageView>(ViewIds.btnDislike).setOnClickListener(::onDislikeClicked)
        findViewById<ImageView>(ViewIds.btnLike).setOnClickListener(::onLikeClicked)

        // Registers the listener, then refreshes once directly, because the initial add is not a
        // back-stack change.
        supportFragmentManager.addOnBackStackChangedListener { onFragmentBackStackChanged() }
        refreshCurrentFragment()
    }

    private fun onPlayStopClicked(view: View) {
        togglePlayback()
    }

    /**
     * Toggles dislike and persists it. For example, with like selected, a tap selects dislike,
     * stores it, and clears and removes the like. A second tap only unselects and removes the
     * dislike. sendDislike is sent on every toggle, including un-disliking.
     */
    private fun onDislikeClicked(view: View) {
        if (isLikeBlocked) {
            Toast.makeText(this, R.string.error_cannot_like, Toast.LENGTH_LONG).show()
        } else {
            val dislikeButton = findViewById<ImageView>(ViewIds.btnDislike)
            val dislikeSelected = !dislikeButton.isSelected
            dislikeButton.isSelected = dislikeSelected
            applyDislike(dislikeSelected)
            animateDislikeButton()

            val channel = mRadioPlayer.currentChannel
            mAnalytics.sendDislike(channel)

            if (dislikeSelected) {
                val likeButton = findViewById<ImageView>(ViewIds.btnLike)
                if (likeButton.isSelected) {
                    likeButton.isSelected = false
                    applyLike(false)
                    animateLikeButton()
                }
            }
        }
    }

    /**
     * Mirror of onDislikeClicked. When the like ends up selected while dislike is selected,
     * dislike is cleared and its mark removed. sendLike fires on every toggle.
     */
    private fun onLikeClicked(view: View) {
        if (isLikeBlocked) {
            Toast.makeText(this, R.string.error_cannot_like, Toast.LENGTH_LONG).show()
        } else {
            val likeButton = findViewById<ImageView>(ViewIds.btnLike)
            likeButton.isSelected = !likeButton.isSelected
            applyLike(likeButton.isSelected)
            animateLikeButton()

            val channel = mRadioPlayer.currentChannel
            mAnalytics.sendLike(channel)

            val dislikeButton = findViewById<ImageView>(ViewIds.btnDislike)
            if (dislikeButton.isSelected && likeButton.isSelected) {
                dislikeButton.isSelected = false
                applyDislike(false)
                animateDislikeButton()
            }
        }
    }

    /**
     * Clears the fragment back stack through FragmentNavigation.
     */
    private fun onBackClicked(view: View) {
        FragmentNavigation.clearBackStack(this, null)
    }

    private fun onFragmentBackStackChanged() {
        refreshCurrentFragment()
    }

    private fun onNewsClicked(view: View) {
        openNewsScreen()
    }

    private fun onContestClicked(view: View) {
        openContestScreen()
    }

    private fun onWatchClicked(view: View) {
        openWatchScreen()
    }

    private fun onMoreClicked(view: View) {
        openMoreScreen()
    }

    private fun onRadioClicked(v: View?) {
        openRadioScreen()
    }

    /**
     * Watch, Radio, News and Contest use resetToFragment, while More uses addFragment instead.
     */
    fun openWatchScreen() {
        FragmentNavigation.resetToFragment(this, VideoFragment.newInstance())
    }

    fun openMoreScreen() {
        FragmentNavigation.addFragment(this, MenuFragment.newInstance())
    }

    fun openRadioScreen() {
        FragmentNavigation.resetToFragment(this, RadioFragment.newInstance())
    }

    fun openNewsScreen() {
        FragmentNavigation.resetToFragment(this, NewsFragment.newInstance())
    }

    fun openContestScreen() {
        FragmentNavigation.resetToFragment(this, ContestFragment.newInstance())
    }

    /**
     * Adds only when the container is empty, tagging the fragment with its class name. Calls made
     * while a fragment is present are ignored.
     */
    fun showFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction()
                .add(R.id.container, fragment, fragment.javaClass.name)
                .commit()
        }
    }

    /**
     * Selects exactly the tab whose id matches. An id belonging to none of the five tabs leaves
     * every tab unselected.
     */
    fun updateTabSelection(tabId: Int) {
        val tabs = arrayOf(
            findViewById<TextView>(ViewIds.btnRadio),
            findViewById<TextView>(ViewIds.btnNews),
            findViewById<TextView>(ViewIds.btnContest),
            findViewById<TextView>(ViewIds.btnWatch),
            findViewById<TextView>(ViewIds.btnMore)
        )

        for (tabView in tabs) {
            tabView.isSelected = tabView.id == tabId
        }
    }

    /**
     * Opens the start-side drawer if it is closed and closes it if it is open.
     */
    fun toggleLeftMenu() {
        val drawer = findViewById<DrawerLayout>(ViewIds.drawerLayout)
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            drawer.openDrawer(Gravity.START)
        }
    }

    /**
     * These getters run findViewById on every access rather than caching the view.
     */
    val backButton: ImageView get() = findViewById<ImageButton>(ViewIds.btnBack)
    val toolbar: Toolbar get() = findViewById<Toolbar>(ViewIds.toolbar)
    val toolbarLayout: ViewGroup get() = findViewById<FrameLayout>(ViewIds.toolbarLayout)

    /**
     * Disposes pending network requests. The countdown timer is handled separately in onPause.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The sticky event is removed after handling, so registering again in a later onStart does not
     * deliver it a second time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: ChannelHolder) {
        EventBus.getDefault().removeStickyEvent(event)
        showChannel(event.channel)
    }

    /**
     * Stops the countdown while the activity is paused; onResume reloads the translation.
     */
    override fun onPause() {
        super.onPause()
        countdownSubscription?.dispose()
    }

    /**
     * Sets the play/pause icon from isPlaying. PLAYING redraws the channel, PAUSED, LOADING and
     * ERROR show a status label, and any other state leaves the texts unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPlaybackStatusEvent(event: PlaybackStatusEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        findViewById<ImageView>(ViewIds.btnPlayStop).setImageRes(
            if (mRadioPlayer.isPlaying) R.drawable.ic_pause_ui else R.drawable.ic_play_ui)

        when (mRadioPlayer.playerState) {
            MediaPlayerService.PlayerState.PLAYING -> showChannel(mRadioPlayer.currentChannel)
            MediaPlayerService.PlayerState.PAUSED -> setStatusText(R.string.label_paused)
            MediaPlayerService.PlayerState.LOADING -> setStatusText(R.string.label_loading)
            MediaPlayerService.PlayerState.ERROR -> setStatusText(R.string.label_error_loading)
            else -> {
            }
        }
    }

    /**
     * The titles always come from the player's current channel, not from the argument.
     * Like/dislike state and the cover are updated only when the argument equals the current
     * channel. A default track forces both buttons to unselected.
     */
    fun showChannel(channel: Channel) {
        val isCurrentChannel = channel == mRadioPlayer.currentChannel
        findViewById<TextView>(ViewIds.tvTitle).text =
            if (showMetatags || mRadioPlayer.currentChannel.alwaysShowMetatags)
                mRadioPlayer.nowPlaying
                else mRadioPlayer.currentChannel.title

        findViewById<TextView>(ViewIds.tvSubtitle).text =
            if (showMetatags || mRadioPlayer.currentChannel.alwaysShowMetatags)
                mRadioPlayer.channelName
            else mRadioPlayer.currentChannel.subtitle
        if (isCurrentChannel) {

            val track = channel.track
            findViewById<ImageView>(ViewIds.btnDislike).isSelected =
                if (track.isDefault) false else isDisliked(track)
            findViewById<ImageView>(ViewIds.btnDislike).setImageRes(
                if (findViewById<ImageView>(ViewIds.btnDislike).isSelected)
                    R.drawable.ic_dislike_selected else R.drawable.ic_dislike)

            findViewById<ImageView>(ViewIds.btnLike).isSelected =
                if (track.isDefault) false else isLiked(track)
            findViewById<ImageView>(ViewIds.btnLike).setImageRes(
                if (findViewById<ImageView>(ViewIds.btnLike).isSelected)
                    R.drawable.ic_like_selected else R.drawable.ic_like)

            val cover = channel.cover
            // Placeholder and rounded corners for the channel cover
            findViewById<ImageView>(ViewIds.imgChannelImage).loadCover(cover.url, cover.channelLogoUrl) {
                placeholder(R.drawable.bg_placeholder)
                    .transform(RoundedCornersTransformation(this@MusicActivity,
                        this@MusicActivity.resources?.getDimensionPixelOffset(R.dimen.cardview_default_radius) ?: 0, 0))
            }

        }
    }

    /**
     * EventBus delivery is limited to the started state, and sticky events posted while stopped
     * arrive on the next onStart.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Hides any stale card first, so it only reappears once a fresh result arrives.
     */
    override fun onResume() {
        super.onResume()
        hideTranslationCard()
        loadTranslation()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tapping the card dismisses it in the same way as the close button.
     */
    private fun onTranslationCardClicked(v: View?) {
        translationDismissed = true
        hideTranslationCard()
    }

    private fun onTranslationCloseClicked(v: View?) {
        translationDismissed = true
        hideTranslationCard()
    }

    /**
     * Dismisses the card and opens the watch screen. With a VideoFragment in the container, later
     * loadTranslation calls would skip in any case.
     */
    private fun onTranslationPlayClicked(v: View?) {
        translationDismissed = true
        hideTranslationCard()
        openWatchScreen()
    }

    /**
     * The first successful lookup is cached. A null result is not stored, so a missing id is
     * looked up again on every call.
     */
    fun getCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView == null) {
            val foundView = findViewById<View>(id)
            if (foundView != null) {
                viewCache[id] = foundView
            }
            return foundView
        }
        return cachedView
    }

    companion object
}
