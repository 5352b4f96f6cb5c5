/*
 * Shows the detail screen for one DJ: a collapsing header with the DJ's picture and name, then a
 * list of action buttons, text and an optional nested list. The Dj arrives through the "dj"
 * fragment argument set by newInstance, and the presenter is injected from the app component.
 * setupViews builds the header and attaches the adapter, then onViewReady hands the Dj to the
 * presenter. The presenter answers through showDetails, openInstagramUrl and showShareDialog.
 * While the header collapses, the toolbar content and the status bar strip fade in.
 */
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

import adapters.DelegateAdapter
import app.args.requiredArg
import app.args.withArgs
import app.ui.fragment.BaseFragment2
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import app.di.ScreenComponent
import yc.ButtonsState
import yc.NestedList
import yc.TextDelegate
import ru.teldador.rusrad.R.id as ViewIds
import app.share.shareLink
import app.ui.UrlOpener
import app.ui2.NestedListDelegate
import app.ui2.ActionsDelegate
import app.args.error.getStatusBarHeight
import com.bumptech.glide.Glide
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.ui.activity.MusicActivity

import javax.inject.Inject

class DjFragment : BaseFragment2<DjDetailView>(), DjDetailView {

        /**
         * Hides the activity's shared toolbar so that only this fragment's own header shows; the
         * ?. calls do nothing when no MusicActivity is attached.
         */
        override fun setupToolbar() {
        (getMusicActivity()?.toolbarLayout)?.setVisibility(View.GONE)
        (getMusicActivity()?.toolbar)?.setVisibility(View.GONE)
    }

    @Inject
    override lateinit var presenter: DjDetailPresenter

    private val dj: Dj by requiredArg("dj")

    override fun injectDependencies() {
        // Injection runs only while the presenter is unset, so a later call keeps the presenter
        // the adapter's callbacks were bound to.
        if (!::presenter.isInitialized) {
            ScreenComponent.builder().appComponent(getAppComponent()).build().injectTarget(this)
        }
    }

    /**
     * Lazy, so the bound presenter references are taken on first use, after injection has set the
     * presenter.
     */
    private val adapter by lazy {
        DelegateAdapter(
                ActionsDelegate(
                        presenter::toggleFavorite,
                        null,
                        null,
                        presenter::openInstagram,
                        presenter::shareDj
                ), TextDelegate(), NestedListDelegate()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        return inflater.inflate(R.layout.fmt_dj, container, false)
    }

    override fun setupViews() {
        // Sets the strip to the real status bar height on KitKat and later, otherwise to 1 pixel;
        // if the parent's params are not ConstraintLayout params, the cast gives null and the
        // height is left as it is.
        val layoutParams = requireView().findViewById<View>(ViewIds.statusBarView).layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.height = if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity!!.getStatusBarHeight()
        } else {
            1
        }
        requireView().findViewById<ImageButton>(ViewIds.btnBack).setOnClickListener(this::onBackClicked)
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).setText(dj.name)
        requireView().findViewById<TextView>(ViewIds.tvName).setText(dj.name)
        Glide.with(context)
                .load(dj.preview?.url)
                .asBitmap()
                .placeholder(R.drawable.bg_placeholder)
                .animate(R.anim.fade_in)
                .centerCrop()
                .into(requireView().findViewById<ImageView>(ViewIds.ivPreview))
        // Both start fully transparent and only become visible through onOffsetChanged.
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbarContent).setAlpha(0f)
        requireView().findViewById<View>(ViewIds.statusBarView).setAlpha(0f)
        requireView().findViewById<AppBarLayout>(ViewIds.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener(this::onOffsetChanged))
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_dj))
        (activity as? MusicActivity)?.updateTabSelection(R.id.btnMore)
        // The cast assumes the RecyclerView's default animator, which is a SimpleItemAnimator.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DjFragment.context)
            adapter = this@DjFragment.adapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }

    override fun onViewReady() {
        // Binding comes last, after the adapter and the view are attached, because the presenter
        // answers through showDetails.
        presenter.bindDj(dj)
    }

    private fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The offset runs from 0 when expanded to -totalScrollRange when collapsed, so alpha goes
        // from 0 to 1; for example, an offset of -150 with a range of 300 gives 0.5.
        val alpha = -offset.toFloat() / appBarLayout.totalScrollRange
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbarContent).setAlpha(alpha)
        requireView().findViewById<View>(ViewIds.statusBarView).setAlpha(alpha)
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    /**
     * Rebuilds the whole list on each call: actions, then text, then the nested list only when
     * extra is non-null, giving two or three rows.
     */
    override fun showDetails(actions: ButtonsState, text: String, extra: NestedList?) {
        adapter.clear()
        adapter.add(actions)
        adapter.add(text)
        extra?.also { adapter.add(it) }
        adapter.notifyDataSetChanged()
    }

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
         * Stores the Dj under the same "dj" key that requiredArg reads back, so the two strings
         * must stay equal.
         */
        fun newInstance(dj: Dj): Fragment = DjFragment().withArgs {
            putParcelable("dj", dj)
        }
    }
}
