/*
 * Base fragment that shows progress by toggling the vProgressBar view and shows errors as long
 * toasts. Loading and refreshing calls reuse the same progress bar.
 */
package app.ui.fragment

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import ru.teldador.rusrad.R
import views.BaseView

abstract class BaseFragment2<T : BaseView> : BaseView, MusicBaseFragment<T>() {

    override fun hideProgress() {
        // When the fragment has no view yet, or the layout lacks vProgressBar, this does nothing.
        view?.findViewById<View>(R.id.vProgressBar)?.isVisible = false
    }

    override fun showError(errorRes: Int) {
        // Resolves the string resource, then shows it through the text overload.
        showError(getString(errorRes))
    }

    override fun showError(errorText: String) {
        Toast
            .makeText(context, errorText, Toast.LENGTH_LONG)
            .show()
    }

    override fun showProgress() {
        view?.findViewById<View>(R.id.vProgressBar)?.isVisible = true
    }

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun startRefreshing() = showProgress()

    override fun stopRefreshing() = hideProgress()

    /**
     * Emptied together with the parent's viewCache whenever clearViews runs.
     */
    val fragmentViewCache = mutableMapOf<Int, View>()

    /**
     * Clears this class's cache and the parent's viewCache.
     */
    override fun clearViews() {
        super.clearViews()
        fragmentViewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The parent's onDestroyView already dispatches to this clearViews override, so both
        // caches are cleared twice here.
        clearViews()
    }
}
