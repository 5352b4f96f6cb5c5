package views

import androidx.annotation.StringRes
import com.arellomobile.mvp.MvpView

/**
 * Root of every screen's view: a presenter talks to its fragment through it.
 */
interface BaseMvpView : MvpView

/**
 * A screen that shows loading and errors. The members have empty bodies, so view states need not
 * carry every one of them; the fragments (BaseFragment2) show them.
 */
interface BaseView : BaseMvpView {
    /**
     * Progress, loading and refreshing are separate pairs, each with its own show and hide.
     */
    fun showProgress() {}
    fun hideProgress() {}
    fun showLoading() {}
    fun hideLoading() {}
    /**
     * Two overloads: one takes ready text, the other a string resource id.
     */
    fun showError(message: String) {}
    fun showError(@StringRes res: Int) {}
    fun startRefreshing() {}
    fun stopRefreshing() {}
}
