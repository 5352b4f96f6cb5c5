package app.dj

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.appbar.AppBarLayout

import app.adapter.NewsItemAdapter
import app.args.RequiredArg
import app.args.withArgs
import app.base.BaseFragment2
import app.base.FragmentUtils
import app.di.ScreenComponent
import app.items.ButtonsState
import app.items.ExtraItem
import app.items.ItemViewHolderFactory
import app.res.ViewIds
import app.share.shareLink
import app.ui.UrlOpener
import app.ui2.DefaultItemBinder
import app.ui2.NewsItemBinder
import app.util.getStatusBarHeight
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.ui.activity.MusicActivity

import javax.inject.Inject

class DjFragment : BaseFragment2<DjDetailView>(), DjDetailView {

        /**
         * The shared toolbar of the host activity is hidden because this screen draws its own
         * toolbar inside the layout.
         */
        override fun hideActivityViews() {
        (FragmentUtils.getMusicActivity(this)?.getToolbarLayout())?.setVisibility(View.GONE)
        (FragmentUtils.getMusicActivity(this)?.getToolbar())?.setVisibility(View.GONE)
    }

    @Inject
    override lateinit var presenter: DjDetailPresenter

    private val dj: Dj by RequiredArg("dj")

    /**
     * Injection runs only once per instance, so a presenter kept on the instance is not replaced.
     */
    override fun injectDependencies() {
        if (!::presenter.isInitialized) {
            ScreenComponent.builder().appComponent(FragmentUtils.getAppComponent(this)).build().inject(this)
        }
    }

    /**
     * Lazy so the presenter's method references are taken after injection has set it.
     */
    private val adapter by lazy {
        NewsItemAdapter(
                NewsItemBinder(
                        presenter::onLikeClick,
                        null,
                        null,
                        presenter::onInsta,
                        presenter::onShare
                ), ItemViewHolderFactory(), DefaultItemBinder()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        return inflater.inflate(R.layout.fmt_dj, container, false)
    }

    override fun setupViews() {
        val layoutParams = requireView().findViewById<View>(ViewIds.statusBarView).layoutParams as? ConstraintLayout.LayoutParams
        // The status bar spacer takes the real status bar height when an activity is present;
        // otherwise it is kept at 1 pixel.
        layoutParams?.height = if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity!!.getStatusBarHeight()
        } else {
            1
        }
        requireView().findViewById<ImageButton>(ViewIds.btnBack).setOnClickListener(this::onBackClicked)
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).setText(dj.name)
        requireView().findViewById<TextView>(ViewIds.tvName).setText(dj.name)
        g1.g_2.v(context)
                .q(dj.preview?.url)
                .O()
                .L(R.drawable.bg_placeholder)
                .B(R.anim.fade_in)
                .C()
                .q(requireView().findViewById<ImageView>(ViewIds.ivPreview))
        // The toolbar and spacer start hidden and fade in as the app bar collapses.
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbarContent).setAlpha(0f)
        requireView().findViewById<View>(ViewIds.statusBarView).setAlpha(0f)
        // The offset listener must be attached after both views start at alpha 0, so the first
        // callback sets them from the real offset.
        requireView().findViewById<AppBarLayout>(ViewIds.appBar).b(this::onOffsetChanged)
        FragmentUtils.getApp(this)?.dataStore?.trackScreenView(getString(R.string.label_guest))
        (activity as? MusicActivity)?.updateTabSelection(R.id.btnMore)
        // Change animations are off so a rebind of the same row does not flash.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DjFragment.context)
            adapter = this@DjFragment.adapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        // Binding comes last, after the adapter is attached, because the presenter answers through
        // showDetails.
        presenter.bindDj(dj)
    }

    private fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Offset runs from 0 when expanded to -totalScrollRange when collapsed, so alpha goes from
        // 0 to 1; for a range of 200 and offset -50 alpha is 0.25.
        val alpha = -offset.toFloat() / appBarLayout.totalScrollRange
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbarContent).setAlpha(alpha)
        requireView().findViewById<View>(ViewIds.statusBarView).setAlpha(alpha)
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    /**
     * The list is rebuilt in a fixed order: buttons, then text, then the optional extra.
     */
    override fun showDetails(actions: ButtonsState, text: String, extra: ExtraItem?) {
        adapter.clear()
        adapter.add(actions)
        adapter.add(text)
        extra?.also { adapter.add(it) }
        // A full refresh is needed because clear and add do not notify single changes.
        adapter.notifyDataSetChanged()
    }

    /**
     * Without an attached activity the request is dropped.
     */
    override fun openInstagramUrl(url: String) {
        activity?.let {
            UrlOpener.open(it, url)
        }
    }

    override fun showShareDialog(name: String, link: String) {
        activity?.let { shareLink(it, link, name) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The dj is passed as a Parcelable under "dj", the same key RequiredArg reads.
         */
        fun newInstance(dj: Dj): Fragment = DjFragment().withArgs {
            putParcelable("dj", dj)
        }
    }
}
