/*
 * Shows a searchable, endlessly scrolling list of artists and leaves every loading decision to
 * ArtistsPresenter. setupViews wires the RecyclerView, swipe-to-refresh and search field, binds
 * Paginate with the presenter as its callbacks, and then asks the presenter to restore any artists
 * it still holds. The presenter answers through the ArtistsView methods, which fill, clear or
 * append the adapter and show progress, errors or the empty state. footerAdapter draws the row
 * that Paginate appends and switches it between a loading look and an error look; its retry goes
 * back through the presenter's loadMore.
 */
package app.artists

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.DelegateAdapter
import ru.teldador.rusrad.R.id as ViewIds
import app.ui.fragment.BaseFragment2
import app.ui.fragment.getCoreApp
import app.ui.fragment.getAppComponent
import app.di.ScreenComponent
import javax.inject.Inject
import advice.AdviceGuestFragment
import guest.GuestFragment
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Artist
import ru.teldador.rusrad.ui.activity.MusicActivity
import app.fragments.FragmentNavigation
import app.ui2.ArtistDelegate
import app.ui2.LoadMoreFooterAdapter
import com.paginate.Paginate

class ArtistsFragment : BaseFragment2<ArtistsView>(), SwipeRefreshLayout.OnRefreshListener, ArtistsView,
        TextWatcher {

    companion object {

        fun newInstance() = ArtistsFragment()
    }

    @Inject
    override lateinit var presenter: ArtistsPresenter

    private val artistsAdapter by lazy { DelegateAdapter(ArtistDelegate(::openArtist)) }

    private val footerAdapter by lazy { LoadMoreFooterAdapter(0, ::retryLoadMore) }

    private var paginate: Paginate? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fmt_guests, container, false)

    override fun injectDependencies() {
        // The component is built only while presenter is unset, so a repeated call keeps the
        // injected presenter together with the list and paging state it holds.
        if (!this::presenter.isInitialized) ScreenComponent
                .builder()
                .appComponent(getAppComponent())
                .build()
                .injectTarget(this)
    }

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_guests))
        (activity as? MusicActivity)?.updateTabSelection(R.id.btnMore)
        // The header text adds the advice screen on top of this one instead of replacing it.
        requireView().findViewById<TextView>(ViewIds.tvAdviceGuest).setOnClickListener(::onHeaderClick)
        requireView().findViewById<TextView>(ViewIds.tvAdviceGuest)
                .setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(context!!, R.drawable.ic_plus), null)

        requireView().findViewById<RecyclerView>(ViewIds.rvArtists).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvArtists).adapter = artistsAdapter
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).setColorSchemeResources(R.color.colorAccent)
        initEndlessScroll()
        // Shows the artists the presenter kept from before, or a progress spinner when it holds
        // none.
        presenter.restoreArtists()

        requireView().findViewById<EditText>(ViewIds.etSearch).setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context!!, R.drawable.ic_search), null, null, null)
        requireView().findViewById<EditText>(ViewIds.etSearch).addTextChangedListener(this)
    }

    private fun initEndlessScroll() {
        // Any earlier Paginate is unbound first, so two instances never watch the same
        // RecyclerView.
        paginate?.unbind()
        // The presenter's onLoadMore is asked for the next page once the list scrolls within 5
        // rows of its end, unless the presenter reports that it is loading or that all items are
        // loaded.
        paginate = Paginate
                .with(requireView().findViewById<RecyclerView>(ViewIds.rvArtists), presenter)
                .setLoadingTriggerThreshold(5)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(footerAdapter)
                .build()
    }

    //view
    override fun showProgress() {
        super<BaseFragment2>.showProgress()
        // The swipe spinner follows every progress call, so it also shows for loads that were not
        // started by a swipe, such as a search.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = true
    }

    private fun onHeaderClick(v: View) {
        activity?.let { FragmentNavigation.addFragment(it, AdviceGuestFragment.newInstance()) }
    }

    override fun hideProgress() {
        super<BaseFragment2>.hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = false
    }

    override fun clear() {
        artistsAdapter.clearItems()
        artistsAdapter.notifyDataSetChanged()
    }

    override fun showArtists(artists: List<Artist>) {
        // Replaces the rows instead of appending, so restoring into a rebuilt view does not
        // duplicate them.
        artistsAdapter.clearItems()
        addArtists(artists)
    }

    override fun showEmptyState() {
        // Reveals the error group, wires its retry button and tells Paginate that there is no more
        // data.
        requireView().findViewById<Group>(ViewIds.groupError).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.btnRetry).setOnClickListener(::onRetryClick)
        paginate?.setHasMoreDataToLoad(false)
    }

    override fun disableLoadMore() {
        paginate?.setHasMoreDataToLoad(false)
    }

    override fun showLoadMoreError() {
        // The footer takes its error look only after 1000 ms; if the view is gone by then,
        // setFooterLoading finds no RecyclerView and updates only footerAdapter.
        requireView().findViewById<RecyclerView>(ViewIds.rvArtists).postDelayed({ setFooterLoading(true) }, 1000L)
    }

    private fun onRetryClick(v: View) {
        requireView().findViewById<Group>(ViewIds.groupError).visibility = View.GONE
        presenter.restartLoading()
    }

    override fun addArtists(artists: List<Artist>) {
        artistsAdapter.addItems(artists)
        artistsAdapter.notifyDataSetChanged()
    }

    override fun showEndOfList() {
        // NOP
    }

    //listener
    override fun onRefresh() {
        // A swipe drops every loaded page and starts again from page one with the current search
        // text.
        presenter.restartLoading()
    }

    private fun openArtist(artist: Artist) {
        // Replaces this screen with the chosen artist's page; nothing happens once the fragment is
        // detached and activity is null.
        activity?.let { FragmentNavigation.replaceFragment(it, GuestFragment.newInstance(artist)) }
    }

    override fun afterTextChanged(s: Editable?) {
        // Every edit restarts paging with the new text, and a null Editable searches with an empty
        // string.
        presenter.setSearchQuery(s?.toString() ?: "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // NOP
    }

    private fun retryLoadMore() {
        presenter.loadMore()
        setFooterLoading(false)
    }

    private fun setFooterLoading(showError: Boolean) {
        footerAdapter.setShowError(showError)
        // With Paginate's loading row added, the last position is the footer, so only that row is
        // redrawn; an empty adapter is skipped.
        view?.findViewById<RecyclerView>(ViewIds.rvArtists)?.adapter?.let {
            if (it.itemCount > 0) it.notifyItemChanged(it.itemCount - 1)
        }
    }
}
