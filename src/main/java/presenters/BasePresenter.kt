package presenters

import com.arellomobile.mvp.MvpPresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import views.BaseView
import views.BaseMvpView

/**
 * Base of the screens' presenters: the view is the attached fragment (or the view state while none
 * is attached), and the requests it starts end with it.
 */
abstract class BasePresenter<V : BaseMvpView> : MvpPresenter<V>() {

    val disposables = CompositeDisposable()

    val view: V get() = viewState

    fun view(): V = view

    /**
     * With several views attached, only the first receives calls.
     */
    override fun getViewState(): V = attachedViews.firstOrNull() ?: super.getViewState()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** A failed request stops the spinners of the view. */
    open fun onError(e: Throwable) {
        (view as? BaseView)?.run {
            hideProgress()
            hideLoading()
            stopRefreshing()
        }
        e.printStackTrace()
    }

    override fun destroyView(view: V) {
        // clear, not dispose: the composite stays usable, so requests added after a view returns
        // still run.
        disposables.clear()
        super.destroyView(view)
    }
}
