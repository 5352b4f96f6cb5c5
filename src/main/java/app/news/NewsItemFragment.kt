/*
 * Shows one news item as a three-row list: the item itself, a row of action buttons, and its body
 * text. The fragment reads the item from its arguments and hands it to the injected presenter in
 * setupViews. The presenter then calls back showContent to fill the adapter. Like and share taps
 * in the actions row go straight to presenter methods, and a share request comes back through
 * shareText, which opens a plain-text send intent.
 */
package app.news

import adapters.DelegateAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.args.requiredArg
import app.args.withArgs
import app.ui2.NewsShortDelegate
import app.ui2.ActionsDelegate
import app.di.ScreenComponent
import app.ui.fragment.BaseFragment2
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import yc.TextDelegate
import yc.ButtonsState
import kotlinx.android.synthetic.main.fmt_news_item.*
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.NewsItem
import ru.teldador.rusrad.ui.activity.MusicActivity
import javax.inject.Inject

class NewsItemFragment : BaseFragment2<NewsItemView>(), NewsItemView {
  @Inject override lateinit var presenter: NewsItemPresenter

  private val newsItem: NewsItem by requiredArg(ARG_NEWS_ITEM)

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fmt_news_item, container, false)

  override fun injectDependencies() {
    // Injection is skipped when the presenter is already set, so repeated calls don't build a new
    // component.
    if (!this::presenter.isInitialized) {
      ScreenComponent.builder()
          .appComponent(getAppComponent())
          .build()
          .injectTarget(this)
    }
  }

  /**
   * The adapter is built lazily, so the presenter is already injected when its method references
   * are captured; the three nulls mean only the like and share callbacks are given.
   */
  private val adapter: DelegateAdapter by lazy {
    DelegateAdapter(
        ActionsDelegate(
            presenter::onLikeClick,
            null,
            null,
            null,
            presenter::onShareClick),
        NewsShortDelegate(),
        TextDelegate()
    )
  }

  override fun setupViews() {
    getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_news_item))
    (activity as? MusicActivity)?.updateTabSelection(R.id.btnMore)

    rvNews2.layoutManager = LinearLayoutManager(context)
    rvNews2.adapter = adapter

    // Binding happens after the adapter is attached, because the presenter answers at once through
    // showContent.
    presenter.bindNewsItem(newsItem)
  }

  override fun showContent(newsItem: NewsItem, actions: ButtonsState, text: String) {
    // The list is cleared first so that each rebind, such as after a like toggle, replaces the
    // three rows instead of appending three more.
    adapter.clearItems()
    adapter.add(newsItem)
    adapter.add(actions)
    adapter.add(text)
    adapter.refresh()
  }

  override fun shareText(shareText: String) {
    val sendIntent: Intent = Intent().apply {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_TEXT, shareText)
      type = "text/plain"
    }
    activity?.startActivity(sendIntent)
  }

  override fun setupToolbar() {
    super.setupToolbar()
    getMusicActivity()?.backButton?.visibility = View.VISIBLE
  }

  companion object {
    private const val ARG_NEWS_ITEM = "news_item"

    /**
     * The item is stored in the arguments bundle, so requiredArg can read it back after the
     * fragment is recreated.
     */
    fun newInstance(newsItem: NewsItem): Fragment = NewsItemFragment().withArgs {
      putParcelable(ARG_NEWS_ITEM, newsItem)
    }
  }
}
