/*
 * Shows a form where the user suggests a guest. The layout is inflated, and setupViews wires the
 * buttons. Send reads the two text fields and hands them to the injected presenter. The presenter
 * validates and submits, then calls back through the view interface; on success, showAdviceSent
 * shows a toast and closes the screen. Back and close both just close the screen.
 */
package advice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import app.di.ScreenComponent
import app.ui.fragment.BaseFragment2
import app.ui.fragment.closeScreen
import app.ui.fragment.getCoreApp
import app.ui.fragment.getAppComponent
import javax.inject.Inject
import ru.teldador.rusrad.R.id as ViewIds
import ru.teldador.rusrad.R

class AdviceGuestFragment() : BaseFragment2<AdviceGuestView>(), AdviceGuestView {
    companion object Factory {
        /**
         * Takes no arguments, so it returns a bare instance with no argument Bundle set.
         */
        fun newInstance(): AdviceGuestFragment {
            return AdviceGuestFragment()
        }
    }

    @Inject
    override lateinit var presenter: AdvicePresenter

    /**
     * Called by the presenter once the submit request succeeds; the toast is shown before the
     * screen closes.
     */
    override fun showAdviceSent() {
        Toast.makeText(context, getString(R.string.msg_guest_adviced), Toast.LENGTH_LONG).show()
        closeScreen()
    }

    override fun injectDependencies() {
        // Skips building a component when the presenter is already set, so a repeated call keeps
        // the same presenter.
        if (!::presenter.isInitialized) {
            ScreenComponent.builder()
                .appComponent(getAppComponent())
                .build().injectTarget(this)
        }
    }

    override fun setupViews() {
        // When getCoreApp returns null, the screen view is not tracked at all.
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_advice_guest))

        requireView().findViewById<View>(ViewIds.btnBack).setOnClickListener { onBackClick(it) }
        requireView().findViewById<ImageButton>(ViewIds.ibClose).setOnClickListener { onCloseClick(it) }

        requireView().findViewById<LinearLayout>(ViewIds.llLink).setOnClickListener { onLinkClick(it) }
        requireView().findViewById<Button>(ViewIds.btnSend).setOnClickListener { onSendClick(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fmt_advice_guest, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onSendClick(view: View) {
        // Both Editable texts are passed unconverted; the presenter checks the guest name for
        // blankness and converts both to String.
        val userName = requireView().findViewById<EditText>(ViewIds.etName).text
        val guestName = requireView().findViewById<EditText>(ViewIds.etGuestName).text

        presenter.submitAdvice(userName, guestName)
    }

    private fun onBackClick(view: View) {
        closeScreen()
    }

    private fun onCloseClick(view: View) {
        closeScreen()
    }

    private fun onLinkClick(view: View) {

    }
}
