package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpPresenter
import views.BaseMvpView

@Suppress("UNCHECKED_CAST")
abstract class BaseFragment<T : BaseMvpView> : Fragment(), BaseMvpView {
    /**
     * Cached views keyed by id; cleared in onDestroyView so no destroyed view outlives its layout.
     */
    val views = mutableMapOf<Int, View?>()
    open fun onViewReady() {}
    abstract val presenter: MvpPresenter<T>
    open fun setupViews() {}

    /** Sets the presenter; runs when the fragment is attached, before its views are made. */
    open fun injectDependencies() {}

    /** Called by the main screen when the back stack changes and this fragment is shown again. */
    open fun refresh() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        // Attaches once here and again in every onStart; a second attach of the same view is ignored.
        presenter.attachView(this as T)
        onViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroyView(this as T)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this as T)
    }

    override fun onStop() {
        super.onStop()
        // Stop only detaches; the view is destroyed in onDestroy, after the view is already gone.
        presenter.detachView(this as T)
    }

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
