/*
 * Base fragment that sets up the MusicActivity toolbar once its view is created. It attaches
 * onButtonClick to the shared toolbar button in onResume and detaches it in onPause, so only the
 * resumed fragment gets clicks. Subclasses can override isToolbarButtonDisabled to skip this
 * binding, and setupToolbar to change the default toolbar look. When the host activity is not a
 * MusicActivity, each toolbar step does nothing.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import app.base.BaseFragment
import ru.teldador.rusrad.R.id as ViewIds
import ru.teldador.rusrad.R
import views.BaseMvpView

abstract class MusicBaseFragment<T : BaseMvpView> : BaseFragment<T>() {
    private var toolbarButtonDisabled = false

    open fun isToolbarButtonDisabled(): Boolean {
        return toolbarButtonDisabled
    }

    val viewCache = mutableMapOf<Int, View>()

    open fun onButtonClick() {
        // Override in subclasses
    }

    override fun onPause() {
        super.onPause()
        // Uses the same check as onResume, so the listener is only cleared when this fragment
        // would have set it.
        if (!isToolbarButtonDisabled()) {
            val musicActivity = getMusicActivity()
            val toolbarButton = musicActivity?.toolbarLayout?.findViewById<Button>(ViewIds.toolbarButton)
            toolbarButton?.setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isToolbarButtonDisabled()) {
            val musicActivity = getMusicActivity()
            val toolbarButton = musicActivity?.toolbarLayout?.findViewById<Button>(ViewIds.toolbarButton)
            toolbarButton?.setOnClickListener { onButtonClick() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    open fun setupToolbar() {
        val activity = getMusicActivity()
        activity?.toolbar?.imageViewLogo?.setImageResource(R.drawable.logo_group_toolbar)
        activity?.toolbar?.hideMenuIcon()
        getMusicActivity()?.backButton?.isVisible = false

        getMusicActivity()?.toolbar?.isVisible = true
        getMusicActivity()?.toolbarLayout?.isVisible = true
        // Hidden by default even though onResume still attaches a listener; an overriding
        // setupToolbar can show it.
        getMusicActivity()?.toolbarLayout?.findViewById<Button>(ViewIds.toolbarButton)?.isVisible = false
    }

    /**
     * Does not call the parent's clearViews; it only clears viewCache.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
