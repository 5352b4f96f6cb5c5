/*
 * Shows one guest's page: the header (name, photo and visit date) is filled straight from the
 * Artist argument, while the list below is filled by the injected presenter through the view
 * callbacks. The fragment passes the artist to presenter.showArtist, and the presenter answers
 * through showArtistDetails, updateRecord, showRecordList and resetPlayback. The list adapter is
 * created lazily and captures presenter method references, so it must not be touched before
 * injectDependencies has set the presenter. The title bar and status-bar strip fade in as the app
 * bar collapses.
 */
package guest

import app.args.requiredArg
import app.args.withArgs
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import adapters.DelegateAdapter
import app.ui.fragment.BaseFragment2
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import app.di.ScreenComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.fmt_guest.*
import app.question.AskQuestionFragment
import rmg.droid.rmgcore.media.MediaPlayerService
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Artist
import ru.teldador.rusrad.network.models.Broadcast
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.entity.RecordEntity
import ru.teldador.rusrad.ui.entity.RecordsEntity
import app.fragments.FragmentNavigation
import app.ui2.ActionsDelegate
import app.ui2.NestedListDelegate
import app.ui2.RecordDelegate
import ui.records.RecordsFragment
import yc.ButtonsState
import yc.NestedList
import yc.TextDelegate
import app.args.error.getStatusBarHeight
import com.bumptech.glide.Glide

/**
 * Представление экрана для страницы "Гость".
 */
class GuestFragment : BaseFragment2<ArtistDetailView>(), ArtistDetailView {

    /**
     * Презентор фрагмента.
     */
    @Inject
    override lateinit var presenter: ArtistDetailPresenter

    /**
     * Аргумент.
     */
    private val artist by requiredArg<Artist>("artist")

    /**
     * Адаптер списка.
     */
    private val adapter by lazy {
        // Built on first access, so the bound references presenter::toggleFavorite and
        // presenter::showRecords resolve the presenter at that moment. The last two
        // ActionsDelegate callbacks are left empty.
        DelegateAdapter(
            ActionsDelegate(presenter::toggleFavorite, ::onAskClick, presenter::showRecords, null, null),
           TextDelegate(), NestedListDelegate(),
            RecordDelegate {
                // activity is passed as is and may be null if the fragment is detached.
                presenter.playRecord(activity, it)
            }
        )
    }

    /**
     * Does nothing once the fragment has no activity. An artist without an id is sent on as "0".
     */
    private fun onAskClick() {
        activity?.let {
            FragmentNavigation.addFragment(it, AskQuestionFragment.newInstance(artist.id ?: "0"))
        }
    }

    /**
     * Uses replace rather than add, so the records screen takes this fragment's place instead of
     * stacking over it.
     */
    override fun showRecordList(records: RecordsEntity) {
        activity?.let {
            FragmentNavigation.replaceFragment(it, RecordsFragment.newInstance(records))
        }
    }

    /**
     * Sends the close action only while the core app reports the player service as bound.
     * Otherwise playback is left alone.
     */
    override fun resetPlayback() {
        if (getCoreApp()?.isServiceBound == true) {
            val intent = Intent(getCoreApp(), MediaPlayerService::class.java)
            intent.action = "ru.teldador.rusrad_ACTION_CLOSE"
            getCoreApp()?.startService(intent)
        }
    }

    /**
     * Внедряем все зависимости, которые находятся
     * в [ScreenComponent].
     */
    override fun injectDependencies() {
        // The guard keeps an already injected presenter, so a second call does not build a new
        // component or swap the presenter.
        if (! ::presenter.isInitialized) {
            ScreenComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .injectTarget(this)
        }
    }

    override fun updateRecord(record: RecordEntity) {
        // Rebinds just the row matching this record. Change animations are switched off in
        // setupViews, so the row updates without a crossfade.
        adapter.notifyItemChanged(adapter.positionOf(adapter.toItem(record)))
    }

    /**
     * The status-bar spacer falls back to a height of 1 when there is no activity or the API is
     * below KitKat.
     */
    override fun setupViews() {
        // В зависимости от версии Android, задаем высоту view под statusBar
        (statusBarView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.height = activity?.getStatusBarHeight()
                ?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT } ?: 1
        }

        tvGuestVisit.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context!!, R.drawable.ic_calendar), null, null, null)


        // Sorts ascending by publish time, with a missing time counted as 0. For times 500, none
        // and 200, the undated release comes first and is picked.
        val broadcastRelease: Broadcast? = artist.broadcast_releases
            ?.sortedWith(compareBy { it.publicated_at?.value?.time ?: 0L })
            ?.firstOrNull()
        // If the chosen release has no formattedFull, both visit labels are hidden, even when
        // other releases have dates.
        val visitDate = broadcastRelease?.publicated_at?.formattedFull?.let { "Визит | $it" }

        if (visitDate != null) {
            tvGuestVisit.text = visitDate
            tvGuestVisit2.text = visitDate
        } else {
            tvGuestVisit.visibility = View.GONE
            tvGuestVisit2.visibility = View.GONE
        }

        imgbBack.setOnClickListener { activity?.onBackPressed() }
        tvGuestTitle.text = artist.name
        tvGuestTitle2.text = artist.name

        Glide.with(context)
            .load(artist.picture?.url)
            .asBitmap()
            .placeholder(R.drawable.bg_placeholder)
            .animate(R.anim.fade_in)
            .centerCrop()
            .into(ivArtistPhoto)
        // Starts fully transparent to match the expanded app bar, before any offset callback
        // arrives.
        clTitle.alpha = 0f
        statusBarView.alpha = 0f

        // verticalOffset runs from 0 down to minus the scroll range. With a range of 300 and an
        // offset of -150, the alpha is 0.5.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsedFraction = -verticalOffset / appBarLayout.getTotalScrollRange().toFloat()
            clTitle.alpha = collapsedFraction
            statusBarView.alpha = collapsedFraction
        })

        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_guest))

        (activity as? MusicActivity)?.updateTabSelection(R.id.btnMore)

        // Turning off change animations also affects every notifyItemChanged call from
        // updateRecord.
        val recyclerView = rvItems
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Called once the adapter and the presenter are attached, so the content the presenter pushes
     * can be shown.
     */
    override fun onViewReady() {
        presenter.showArtist(artist)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fmt_guest, container, false)
    }

    override fun setupToolbar() {
        // Hides the activity's shared toolbar, since this layout has its own app bar and back
        // button.
        getMusicActivity()?.toolbarLayout?.visibility = View.GONE
        getMusicActivity()?.toolbar?.visibility = View.GONE
    }

    /**
     * Rebuilds the whole list in a fixed order: record (if any), action buttons, text, then photos
     * (if any).
     */
    override fun showArtistDetails(record: RecordEntity?, buttonsState: ButtonsState, artistDescription: String, photos: NestedList?) {
        // The list is always rebuilt from empty and fully rebound, so a repeated call never
        // duplicates rows.
        adapter.clear()
        if (record != null) {
            adapter.append(record)
        }
        adapter.append(buttonsState)
        adapter.append(artistDescription)
        if (photos != null) {
            adapter.append(photos)
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Stores the artist under the same "artist" key that requiredArg reads back.
         */
        fun newInstance(artist: Artist): Fragment = GuestFragment().withArgs {
            putParcelable("artist", artist)
        }
    }
}
