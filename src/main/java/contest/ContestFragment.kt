/*
 * Shows contest actions in a swipeable pager with a page indicator and gets them through
 * ContestPresenter. Loading starts when the activity is created or when retry is tapped. The
 * presenter answers through showActions or showError, which switch between the pager, the error
 * label with its retry button, and the progress bar. The fetched list and the presenter outlive
 * the view, while onDestroyView resets the adapter and the view cache, so a recreated view
 * rebuilds the pager from the stored list without a new request.
 */
package contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.adapter.ActionPagerAdapter
import app.di.ScreenComponent
import app.base.BaseFragment
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import com.rd.PageIndicatorView
import javax.inject.Inject
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Action
import ru.teldador.rusrad.R.id as ViewIds

class ContestFragment : BaseFragment<ContestView>(), ContestView {

    companion object {

        fun newInstance() = ContestFragment()

    }

    private var adapter: ActionPagerAdapter? = null
    /**
     * Last list received from the presenter; it is kept across view recreation so it can be shown
     * again without a request.
     */
    private var actions: List<Action>? = null

    @Inject
    override lateinit var presenter: ContestPresenter

    /**
     * Views looked up by id in the current layout; it must be emptied when the view is destroyed,
     * or it would keep views from the old hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private fun onRetryClick(view: View) {
        loadActions()
    }

    /**
     * Only loads while the view has no adapter; once contests are shown in it, retry does nothing.
     */
    private fun loadActions() {
        if (adapter == null) {
            // showContests and showError leave the bar GONE, so it is made visible again before
            // show().
            findViewCached<View>(ViewIds.mPbLoading).visibility = View.VISIBLE
            findViewCached<ContentLoadingProgressBar>(ViewIds.mPbLoading).show()

            // A stored non-empty list is reused; a null or empty list falls through to a fresh
            // network request.
            if (actions != null && !this.actions.isNullOrEmpty()) {
                showActions(actions!!)
            } else {
                presenter.loadActions()
            }
        }
    }

    private fun showContests(activity: FragmentActivity, actions: List<Action>) {


        adapter = ActionPagerAdapter(activity, actions)

        findViewCached<ViewPager>(ViewIds.mViewPager).adapter = adapter
        findViewCached<PageIndicatorView>(ViewIds.mIvPagerIndicatorView).setViewPager(findViewCached(ViewIds.mViewPager))

        findViewCached<TextView>(ViewIds.mLabelError).visibility = View.GONE
        findViewCached<Button>(ViewIds.mBtnRetry).visibility = View.GONE
        findViewCached<ViewPager>(ViewIds.mViewPager).visibility = View.VISIBLE
        findViewCached<ContentLoadingProgressBar>(ViewIds.mPbLoading).hide()
        findViewCached<ContentLoadingProgressBar>(ViewIds.mPbLoading).setVisibility(View.GONE)
    }

    override fun showActions(actions: List<Action>) {
        this.actions = actions
        // Read once into a local so the null check holds; if the fragment is detached, the list is
        // only stored and is shown by the next loadActions.
        val activity = activity

        if (activity != null)
            showContests(activity, actions)
    }

    override fun showError(error: Throwable) {
        // Errors that arrive while the fragment is not visible are dropped, with no toast and no
        // retry button.
        if (isVisible) {
            val context = context

            if (context != null)
                Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()

            findViewCached<TextView>(ViewIds.mLabelError).visibility = View.VISIBLE
            findViewCached<Button>(ViewIds.mBtnRetry).visibility = View.VISIBLE
            findViewCached<ViewPager>(ViewIds.mViewPager).visibility = View.GONE

            findViewCached<ContentLoadingProgressBar>(ViewIds.mPbLoading).hide()
            findViewCached<ContentLoadingProgressBar>(ViewIds.mPbLoading).setVisibility(View.GONE)
        }
    }

    override fun injectDependencies() {
        // The presenter survives view recreation, so injection happens only on the first call.
        if (!this::presenter.isInitialized) {

            ScreenComponent
                    .builder()
                    .appComponent(getAppComponent())
                    .build()
                    .injectTarget(this)
        }
    }

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_contests))
        getMusicActivity()?.updateTabSelection(R.id.btnContest)
        findViewCached<Button>(ViewIds.mBtnRetry).setOnClickListener { onRetryClick(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fmt_contest, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadActions()
    }

    /**
     * Remove cache on view destroyed
     */
    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
        // Clearing the adapter lets loadActions run again for the next view.
        adapter = null
    }

    /**
     * View cache utility
     */
    private fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        // Only views that are found are cached, so a miss is looked up again on the next call.
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
