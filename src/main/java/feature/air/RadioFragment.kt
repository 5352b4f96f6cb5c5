/*
 * Drives the radio screen, which has a station pager and a parallax cover pager kept on the same
 * index, plus a horizontal promo list and a program-block list. setupViews builds every adapter
 * from the radio player's channel list, asks for microphone permission, loads an interstitial ad,
 * starts the ad player service and only then asks the presenter for data. onResume binds to that
 * service and onPause unbinds it; while bound, the service's ad controller feeds a voice ad screen
 * and the service reports back through PlayerListener. Between onStart and onStop, station page
 * changes update currentPosition and redraw channel info, and presenter callbacks redraw it too.
 */
package feature.air

import adapters.DelegateAdapter
import app.advert.AdmanVoiceScreen
import ixlevio.ScheduleFragment
import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.artists.ArtistsFragment
import app.base.BaseFragment
import app.ui.UrlOpener
import com.google.android.material.snackbar.Snackbar
import com.pelrorio.adman.AdmanController
import com.yandex.mobile.ads.AdRequest
import com.yandex.mobile.ads.InterstitialAd
import ui.decor.SpaceItemDecoration
import delegates.EmptyItemDelegate
import delegates.InfoItemDelegate
import delegates.PromoItemDelegate
import app.di.ScreenComponent
import app.djs.DjsFragment
import app.extensions.loadCover
import extensions.ViewExtensions
import ru.teldador.rusrad.R.id as ViewIds
import app.fragments.FragmentNavigation
import news.NewsFragment
import pager.ChannelsPagerAdapter
import app.adapter.HeroPagerAdapter
import player.Channel
import poll.PollFragment
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import javax.inject.Inject
import rmg.droid.rmgcore.app.CoreRMGApp
import rmg.droid.rmgcore.media.MediaPlayerService
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.network.models.Promo
import ru.teldador.rusrad.services.AdmanPlayerService
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.custom.ParallaxViewPager
import ru.teldador.rusrad.ui.custom.RusEnchantedViewPager
import ru.teldador.rusrad.ui.entity.PollRequestEntity

/**
 * Serves as the presenter's AirView and as the ad player service's PlayerListener; the presenter
 * arrives through injectDependencies.
 */
class RadioFragment : BaseFragment<AirView>(), AirView, AdmanPlayerService.PlayerListener {
    @Inject
    override lateinit var presenter: RadioPresenter
    /**
     * Index of the station shown in the station pager, used to index radioPlayer().channels, so it
     * must stay inside that list.
     */
    private var currentPosition = 0
    private lateinit var channelsCoversPagerAdapter: HeroPagerAdapter
    val layoutResId = R.layout.l_cover_round
    private lateinit var mChannelsPagerAdapter: ChannelsPagerAdapter
    /**
     * adScreen, playerService and admanController are set only while the service is bound, and are
     * cleared by releasePlayer and disconnectPlayer.
     */
    private var adScreen: AdmanVoiceScreen? = null
    private var playerService: AdmanPlayerService? = null
    private var isBound: Boolean = false
    private var admanController: AdmanController? = null
    private val infoAdapter = DelegateAdapter(InfoItemDelegate(), EmptyItemDelegate())
   /**
    * Passing this fragment through PromoOpenHandler routes every promo tap to onPromoOpen.
    */
   private val promoAdapter = DelegateAdapter(PromoItemDelegate(PromoOpenHandler(this)))
   /**
    * Checks RECORD_AUDIO and, if it is not granted, either shows an indefinite snackbar whose OK
    * action asks again, when the system says a rationale is due, or asks straight away.
    */
   private fun requestRecordAudioPermission()
   {

      // Находим представление, к которому привязываем Snackbar
      // (см. ниже)
      val view = getView()?.findViewById<View>(R.id.radio_main_layout) as View

      // Проверяем, есть ли у нас уже нужное разрешение
      val permissionCheck = ContextCompat.checkSelfPermission(RusRadioApp.inst,
         Manifest.permission.RECORD_AUDIO)

      // Если нет, запрашиваем его
      if (permissionCheck != PackageManager.PERMISSION_GRANTED)
      {

         // Если нужно, показываем Snackbar c дополнительными
         // разъяснениями и кнопкой повторного запроса
         if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
               Manifest.permission.RECORD_AUDIO))
         {

            // If building or showing the snackbar throws, the exception is swallowed and no
            // request is made on this pass.
            try
            {
               Snackbar.make(view, R.string.permission_record_audio_rationale,
                  Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,
                  object : View.OnClickListener
                  {

                     override fun onClick(view: View)
                     {

                        // Еще раз запрашиваем разрешение
                        ActivityCompat.requestPermissions(requireActivity(),
                           arrayOf(Manifest.permission.RECORD_AUDIO), permissionRequestCode)
                     }
                  }).show()
            }
            catch (e: Exception)
            {

            }

         }
         else
         {

            // Еще раз (или в первый раз) запрашиваем разрешение
            ActivityCompat.requestPermissions(requireActivity(),
               arrayOf(Manifest.permission.RECORD_AUDIO), permissionRequestCode)
         }
      }
   }
     /**
      * Request code sent with each RECORD_AUDIO request from this fragment.
      */
     private  val     permissionRequestCode = 1

    /**
     * Detaches this fragment from the service and releases the voice screen before removing it
     * from the controller; the service binding itself is left to disconnectPlayer.
     */
    private fun releasePlayer() {
        playerService?.setListener(null)
        adScreen?.let {
            it.release()
            admanController?.removeAdListener(it)
        }
        adScreen = null
        admanController = null
    }

    /**
     * Takes the service's ad controller, attaches the voice ad screen to it as a listener and
     * registers this fragment with the service.
     */
    private fun setupAdman() {
        // isBound is only ever set back to false, so this guard never returns
        // early here.
        if (isBound) return
        // Requires playerService to be set, as onPlayerServiceBound does just before; each !!
        // throws otherwise.
        admanController = playerService!!.getAdman()
        // releasePlayer nulls the screen, so after a pause and resume a new one is normally
        // created here.
        if (adScreen == null)
            adScreen = AdmanVoiceScreen(requireActivity())
        admanController!!.addListener(adScreen)
        // From here on, the service's onFinished, onStarted and onLog calls land in this fragment.
        playerService!!.setListener(this)

        // If an ad is already playing when the binding comes up, the screen starts at once so it
        // joins the running ad.
        if (admanController!!.isPlaying())
            adScreen?.play()
    }

    /**
     * Gives the on-air label a press-shadow touch handler and a click action, and makes the cover
     * pager forward its touches to the station pager.
     */
    private fun setupTouchListeners() {
        val text: TextView = requireView().findViewById(ViewIds.tvOnAir)
        text.setOnTouchListener { v, e -> onShadowTouch(v, e) }
        text.setOnClickListener { v -> onPlayClick(v) }
        val parallax: ParallaxViewPager = requireView().findViewById(ViewIds.vpStationsCovers)
        parallax.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return onPagerTouch(v, event)
            }
        })


    }

    /**
     * Switches both shadow backgrounds to the pressed drawable on down and back on up; returning
     * false leaves the event unconsumed, so the click listener still fires.
     */
    private fun onShadowTouch(v: View, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                ViewExtensions.setBackgroundRes(
                    requireView().findViewById(ViewIds.vOnAirShadow),
                    R.drawable.ic_listen_shadow_pressed
                )
                ViewExtensions.setBackgroundRes(
                    requireView().findViewById(ViewIds.vOnAirShadowBottom),
                    R.drawable.ic_listen_shadow_pressed
                )
            }
            MotionEvent.ACTION_UP -> {
                ViewExtensions.setBackgroundRes(
                    requireView().findViewById(ViewIds.vOnAirShadow),
                    R.drawable.ic_listen_shadow
                )
                ViewExtensions.setBackgroundRes(
                    requireView().findViewById(ViewIds.vOnAirShadowBottom),
                    R.drawable.ic_listen_shadow
                )
            }
        }
        return false
    }

    /**
     * Selects the shown station in the player, then asks the service to restart its ad controller
     * after 10000 ms; if the service is unbound by then, restartAdman does nothing.
     */
    private fun onPlayClick(v: View) {
        setChannelIndex(currentPosition)
        Handler().postDelayed(::restartAdman, 10000)
    }

    private fun restartAdman() {
        playerService?.restartAdman()
    }

    /**
     * Feeds every cover-pager touch into the station pager, so dragging the covers scrolls
     * stations, and the covers then follow through pageChangeListener; returning true keeps the
     * cover pager from handling the touch itself.
     */
    private fun onPagerTouch(v: View?, event: MotionEvent?): Boolean {
        try {
            requireView().findViewById<RusEnchantedViewPager>(ViewIds.vpStations).onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Follows a promo only when its type is in the list and its link is not blank: http and https
     * links open through UrlOpener, and rusradio links dispatch on the host, passing the id query
     * parameter. For example, scheme rusradio, host poll and query id=7 opens the poll screen for
     * "7"; any other scheme or host does nothing.
     */
    internal fun onPromoOpen(promo: Promo) {
        val link = promo.link
        when {
            (promo.type == "banner" || promo.type == "news" || promo.type == "djs" || promo.type == "guests"
                    || promo.type == "poll" || promo.type == "timeline" || promo.type == "channel")
                    && !link.isNullOrBlank() -> {
                val uri = Uri.parse(link)
                // The activity ?: return inside the http branch leaves the whole method when the
                // fragment is detached.
                when (uri.scheme) {
                    "http", "https" -> UrlOpener.open(activity ?: return, link)
                    "rusradio" -> {
                        // id is null when the query lacks it; selectChannelById and openPollScreen
                        // then return without acting.
                        val id = uri.getQueryParameter("id")
                        when (uri.host) {
                            "timeline" -> openTimelineScreen()
                            "guests" -> openGuestsScreen(id)
                            "\u0441hannel" -> selectChannelById(id)
                            "channel" -> selectChannelById(id)
                            "djs" -> openDjsScreen(id)
                            "news" -> openNewsScreen(id)
                            "poll" -> openPollScreen(id)
                        }
                    }
                }
            }
            // Reached only when the first branch fails, for example a guests promo with a blank
            // link; a name equal to this text, ignoring case, still opens the guests screen.
            promo.name.equals("Гости", true) -> openGuestsScreen(null)
        }
    }

    /**
     * Moves both pagers, animated, to the first channel with this id; a null or unknown id leaves
     * them as they are. Moving the station pager fires onPageSelected, which updates
     * currentPosition.
     */
    private fun selectChannelById(id: String?) {
        if (id == null) return
        val index = radioPlayer().channels.indexOfFirst { it.id == id }
        if (index < 0) return

        requireView().findViewById<ParallaxViewPager>(ViewIds.vpStationsCovers).setCurrentItem(index, true)
        requireView().findViewById<RusEnchantedViewPager>(ViewIds.vpStations).setCurrentItem(index, true)
    }

    /**
     * Hands a new DJs screen to FragmentNavigation.resetToFragment; when the fragment has no
     * activity, nothing happens.
     */
    private fun openDjsScreen(id: String?) {
        activity?.let { act ->
            val fragment = DjsFragment.newInstance()
            FragmentNavigation.resetToFragment(act, fragment)
        }
    }

    private fun openGuestsScreen(id: String?) {
        activity?.let { act ->
            val fragment = ArtistsFragment.newInstance()
            FragmentNavigation.resetToFragment(act, fragment)
        }
    }

    private fun openNewsScreen(id: String?) {
        activity?.let { act ->
            val fragment = NewsFragment.newInstance()
            FragmentNavigation.resetToFragment(act, fragment)
        }
    }

    /**
     * The poll screen needs an id, so a null id opens nothing; otherwise the id is wrapped in a
     * PollRequestEntity.
     */
    private fun openPollScreen(id: String?) {
        if (id == null) return
        activity?.let { act ->
            val fragment = PollFragment.newInstance(PollRequestEntity(id))
            FragmentNavigation.resetToFragment(act, fragment)
        }
    }

    private fun openTimelineScreen() {
        activity?.let { act ->
            val fragment = ScheduleFragment.newInstance()
            FragmentNavigation.resetToFragment(act, fragment)
        }
    }

    /**
     * Called by the ad player service; reselects the station shown in the pager through
     * setChannelIndex.
     */
    override fun onFinished() {
        setChannelIndex(currentPosition)
    }

    override fun onStarted() {}
    override fun onLog(message: String) {
        println("msg $message")
    }

    fun onTimeProgress(percent: Int, timeProgress: String) {}

    /**
     * Hides the host's toolbar layout and toolbar; when getMusicActivity gives null, nothing
     * changes.
     */
    fun hideMiniPlayerViews() {
        getMusicActivity()?.toolbarLayout?.visibility = View.GONE
       getMusicActivity()?.toolbar?.visibility = View.GONE

    }

    /**
     * Injects only while presenter is uninitialized, so a repeated call keeps the same presenter.
     */
    override fun injectDependencies() {
        if (!::presenter.isInitialized) {
            ScreenComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .injectTarget(this)
        }
    }

  /**
   * Bound in onResume; a connection goes to onPlayerServiceBound, and a lost service gets the same
   * teardown as onPause.
   */
  private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            onPlayerServiceBound(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            disconnectPlayer()
        }
    }

  private  fun onPlayerServiceBound(service: IBinder) {
      // The cast expects the binder of AdmanPlayerService's LocalBinder; any other binder throws
      // ClassCastException.
      playerService = (service as AdmanPlayerService.LocalBinder).getService()
      setupAdman()
  }


   /**
    * Reads currentPosition from the player before building the pagers, so both open on the
    * player's channel.
    */
   override fun setupViews() {
      requireActivity().setTitle(radioPlayer().currentChannel.name)
      val activity = activity ?: return
      requestRecordAudioPermission()

      currentPosition = radioPlayer().channelIndex
      val channels = radioPlayer().channels


      // Covers, titles and both pagers share the order of radioPlayer().channels, so page n in
      // either pager is channel n.
      val covers = channels.asSequence().map(ChannelMapper).toList()
      val channelTitles = channels.map { it.name }
      // The tap callback moves both pagers to the tapped position, keeping them on the same index.
      mChannelsPagerAdapter = ChannelsPagerAdapter(activity, object : (Int) -> Unit {
         override fun invoke(position: Int) {
            requireView().findViewById<RusEnchantedViewPager>(ViewIds.vpStations).setCurrentItem(position, true)
            requireView().findViewById<ParallaxViewPager>(ViewIds.vpStationsCovers).setCurrentItem(position, true)
         }
      }, layoutResId, covers, channelTitles)

      requireView().findViewById<RusEnchantedViewPager>(ViewIds.vpStations).apply {
         adapter = mChannelsPagerAdapter
         setCurrentItem(currentPosition)
         enableScale()
         // Keeps up to ten pages on each side created rather than rebuilt while swiping.
         offscreenPageLimit = 10
         // Each station page's highlight and name cross-fade by its offset through
         // PageFadeTransformer.
         setPagerViewParamsUpdater(PageFadeTransformer)
      }

      channelsCoversPagerAdapter = HeroPagerAdapter(activity, channels)
      requireView().findViewById<ParallaxViewPager>(ViewIds.vpStationsCovers).apply {
         offscreenPageLimit = 10
         // The cover and foreground layers get different parallax factors, so they move at
         // different rates.
         addParallaxView(R.id.ivCover, 0.9f)
         addParallaxView(R.id.ivForeground, 0.5f)
         adapter = channelsCoversPagerAdapter
         setCurrentItem(currentPosition)
      }

      requireView().findViewById<RecyclerView>(ViewIds.rvPromos).apply {
         layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
         adapter = promoAdapter
      }
      // Three shimmer placeholders show until showPromos replaces them.
      promoAdapter.setItems(mutableListOf(Promo.shimmerPromo(), Promo.shimmerPromo(), Promo.shimmerPromo()))
      requireView().findViewById<RecyclerView>(ViewIds.rvPromos).addItemDecoration(
         SpaceItemDecoration(
            resources.getDimensionPixelOffset(R.dimen.spacing_small)
         )
      )
      requireView().findViewById<RecyclerView>(ViewIds.rvProgramBlock).apply {
         layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
         adapter = infoAdapter
      }


      (activity as? MusicActivity)?.updateTabSelection(R.id.btnRadio)
      hideMiniPlayerViews()
      setupTouchListeners()
      // Data is requested only after every adapter and lateinit field above exists, since the
      // AirView callbacks write into them.
      presenter.loadData()
      val interstitialAd = InterstitialAd(activity)
      interstitialAd.setBlockId("YOUR_BLOCK_ID")
      val adParams: MutableMap<String?,String?> =  HashMap()
      adParams["adf_ownerid"] = "YOUR_ADFOX_OWNER_ID"
      adParams["adf_p1"] = "YOUR_ADFOX_P1"
      adParams["adf_p2"] = "YOUR_ADFOX_P2"
      adParams["adf_pt"] = "b"
      adParams["adf_pd"] = ""
      adParams["adf_pw"] = ""
      adParams["adf_pv"] = ""
      adParams["adf_prr"] = ""
      adParams["adf_pdw"] = ""
      adParams["adf_pdh"] = ""
      val adRequest = AdRequest.builder()
         .withParameters(adParams)
         .build()
      // The listener is attached before loadAd so the loaded event reaches it, and it shows the ad
      // at once.
      interstitialAd.setInterstitialEventListener(AdInterstitialListener(interstitialAd))

      interstitialAd.loadAd(adRequest)
      // Started rather than only bound, so the service keeps running outside the binding that
      // onResume makes and onPause drops.
      val intent = Intent(RusRadioApp.inst, AdmanPlayerService::class.java)
      activity.startService(intent)
   }


   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View?
   {

      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.fmt_radio, container, false)
   }

    override fun onResume() {
        super.onResume()
        val serviceIntent = Intent(RusRadioApp.inst, AdmanPlayerService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected comes later,
        // asynchronously.
        activity?.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The binding made on resume ends on pause.
     */
    override fun onPause() {
        disconnectPlayer()
        super.onPause()
    }

    /**
     * Paired with the removal in onStop, so page events reach this fragment only while it is
     * started.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<RusEnchantedViewPager>(ViewIds.vpStations)
            .addOnPageChangeListener(pageChangeListener)
    }

  /**
   * Runs from onPause and onServiceDisconnected; the playerService check means a repeated call
   * does not unbind twice.
   */
  private  fun disconnectPlayer() {
      releasePlayer()
      if (playerService != null) {
          activity?.unbindService(serviceConnection)
          playerService = null
      }
      isBound = false
  }

  private  val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        // Passes each scroll step's position and offset to the cover pager's transformPage, so the
        // covers follow the station drag.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            requireView().findViewById<ParallaxViewPager>(ViewIds.vpStationsCovers)
                .transformPage(position, positionOffset)

        }

        override fun onPageSelected(position: Int) {
            // Stored before the redraw because updateChannelInfo compares against
            // channels[currentPosition] to decide whether this is the shown channel.
            currentPosition = position
            val channel = radioPlayer().channels[position]
            handleChannelSelected(channel)
        }

    }

  /**
   * Tells a MusicActivity host about the channel, then redraws the labels, covers and program
   * block for it.
   */
  private  fun handleChannelSelected(channel: Channel) {
     val music = activity as? MusicActivity
     music?.showChannel(channel)
     updateChannelInfo(channel)
  }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<RusEnchantedViewPager>(ViewIds.vpStations)
            .removeOnPageChangeListener(pageChangeListener)
    }

    /**
     * Shows the on-air label only when the player is playing, the channel is the player's current
     * one and the pager shows it. For example, with channel 0 playing and the pager on channel 2,
     * the call for channel 2 gives the listen label.
     */
    override fun updateChannelInfo(channel: Channel) {
        val isCurrentChannel = channel == radioPlayer().currentChannel
        val isSelectedChannel = channel == radioPlayer().channels[currentPosition]
        val isPlaying = radioPlayer().isPlaying

        val isOnAir = isPlaying && isSelectedChannel && isCurrentChannel
        requireView().findViewById<TextView>(ViewIds.tvOnAir).setText(if (isOnAir) R.string.label_on_air else R.string.label_listen)

        // The channel's position in the player list, used both to look up its program and to find
        // its cover views.
        val channelIndex = radioPlayer().channels.indexOf(channel)
        val program = presenter.currentProgram(channelIndex)
        // The description changes only for the shown channel; for other channels only the covers
        // and the pager item are refreshed.
        if (isSelectedChannel) {
            val spannableText = if (program != null) {
                SpannableString(program.description)
            } else {
                val onAirText = if (isOnAir) R.string.label_i_am_listening else R.string.label_online_radio
                val channelText = getString(onAirText) + "\n" + channel.name
                SpannableString(channelText).apply {
                    // The bold span covers only the trailing name: a 10-character label, a newline
                    // and the four-letter name "Hits" give length 15, so the span runs from 11 to
                    // 15.
                    val start = length - channel.name.length
                    setSpan(StyleSpan(Typeface.BOLD), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            requireView().findViewById<TextView>(ViewIds.tvOnAirDescription).text = spannableText
        }

        // URL order: with a program, its logo, then the channel logo; if both are null or there is
        // no program, the cover URL, except for the main stream, which gets null. The channel logo
        // also goes to loadCover as a second argument.
        channelsCoversPagerAdapter.findCoverAt(requireView().findViewById<ParallaxViewPager>(ViewIds.vpStationsCovers), channelIndex)?.let { cover ->
            // The main stream has no channel cover fallback
            val url = program?.let { it.logoUrl ?: channel.logoUrl }
                ?: if (channel.id == getString(R.string.main_stream)) null else channel.cover.url
            cover.loadCover(url, channel.logoUrl)
        }
        // The foreground image comes only from the program, so it gets null when there is no
        // program.
        channelsCoversPagerAdapter.findForegroundAt(requireView().findViewById<ParallaxViewPager>(ViewIds.vpStationsCovers), channelIndex)?.let { cover ->
            cover.loadCover(program?.imageUrl)
        }



      // The program list is emptied on every call and refilled below only for the shown channel
      // with a block.
      infoAdapter.clear()

      val programBlockView = requireView().findViewById<RecyclerView>(ViewIds.rvProgramBlock)
      if (program != null && isSelectedChannel) {
         val block = program.block
         if (block != null) {
            infoAdapter.addItems(block.items, 4)
            programBlockView.visibility = View.VISIBLE
         } else {
            programBlockView.visibility = View.GONE
         }
      } else {
         programBlockView.visibility = View.GONE
      }

      // Notified after the clear and refill, so the list redraws even when it is about to be
      // hidden.
      infoAdapter.notifyDataSetChanged()
        // Pushes this channel's cover into the station pager page at the same index.
        mChannelsPagerAdapter.updateItem(radioPlayer().channels.indexOf(channel), channel.cover)
    }


    /**
     * Swaps the shimmer placeholders for the loaded promos, clearing the list before setting the
     * new items.
     */
    override fun showPromos(promoList: List<Promo>) {
        promoAdapter.clear()
        promoAdapter.setItems(promoList)
        promoAdapter.notifyDataSetChanged()

        val activity = requireActivity()
        val coversPager = requireView().findViewById<ParallaxViewPager>(ViewIds.vpStationsCovers)
        // A fresh cover adapter is set and repositioned to the station shown in the station pager,
        // then the selection is handled again.
        coversPager.adapter = HeroPagerAdapter(
            activity,
            radioPlayer().channels
        )
        coversPager.setCurrentItem(currentPosition)
        handleChannelSelected(radioPlayer().channels[currentPosition])
    }

    /**
     * Switches the player's channel; the pagers are not moved here.
     */
    override fun setChannelIndex(index: Int) {
        radioPlayer().selectChannel(index)
    }


    /**
     * LOADING counts as PLAYING here, so the label shows the now text during loading as well.
     */
    override fun updatePlayButtonState() {
        val isPlayingOrLoading = radioPlayer().playerState == MediaPlayerService.PlayerState.PLAYING || radioPlayer().playerState == MediaPlayerService.PlayerState.LOADING
        requireView().findViewById<TextView>(ViewIds.tvOnAir)
            .setText(if (!isPlayingOrLoading) R.string.label_listen else R.string.label_now)
    }

    /**
     * Repeats the selection path for the shown station, so its program text and covers are looked
     * up again.
     */
    override fun refreshClock() {
        val channel = radioPlayer().channels[currentPosition]
        handleChannelSelected(channel)
    }

    override fun isTimelineEnabled(): Boolean {
        return resources.getBoolean(R.bool.timeline_enabled)
    }

    /**
     * Takes the shared player from the application; this throws when the fragment is detached or
     * the application is not a CoreRMGApp.
     */
    private fun radioPlayer() = (requireActivity().application as CoreRMGApp).radioPlayer

  companion object {
        fun newInstance(): RadioFragment {
            return RadioFragment()
        }
    }

}
