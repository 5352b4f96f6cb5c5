package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import view.BaseView
import presenter.PresenterProvider
import subscription.Subscriptions

abstract class BaseFragment<T : BaseView> : Fragment(), BaseView {
    /**
     * Cached views keyed by id; cleared in onDestroyView so no destroyed view outlives its layout.
     */
    val views = mutableMapOf<Int, View?>()
    abstract fun onViewReady()
    abstract val presenter: PresenterProvider<T>
    abstract fun initView()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // Subscribes once here and again in every onStart, so a presenter may receive the binding
        // more than once per view.
        presenter.subscribe(Subscriptions.bind(this, presenter))
        onViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe(Subscriptions.bind(this, presenter))
    }

    override fun onStart() {
        super.onStart()
        presenter.subscribe(Subscriptions.bind(this, presenter))
    }

    override fun onStop() {
        super.onStop()
        // Stop only detaches; the full unsubscribe waits for onDestroy, after the view is already
        // gone.
        presenter.detach(Subscriptions.bind(this, presenter))
    }

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
