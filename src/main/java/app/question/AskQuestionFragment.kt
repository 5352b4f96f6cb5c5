/*
 * Shows a form where a guest enters a name, an email and a question, and hands them to
 * AskQuestionPresenter for sending. newInstance stores the guest id in the arguments, and guestId
 * reads it back from there. setupViews wires the back, close and send controls. The send control
 * reads the three text fields when it is clicked. The presenter answers through AskQuestionView,
 * and on success onQuestionSent shows a toast and closes the screen.
 */
package app.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.args.requiredArg
import app.args.withArgs
import app.di.ScreenComponent
import app.ui.fragment.BaseFragment2
import app.ui.fragment.closeScreen
import app.ui.fragment.getCoreApp
import app.ui.fragment.getAppComponent
import ru.teldador.rusrad.R.id as ViewIds
import ru.teldador.rusrad.R
import javax.inject.Inject

/**
 * Display fragment to input user's question and send it to the back-end
 */
class AskQuestionFragment : BaseFragment2<AskQuestionView>(), AskQuestionView {

    companion object Factory {
        fun newInstance(guestId: String): Fragment {
            return AskQuestionFragment().withArgs {
                // The key must match the one read by requiredArg for guestId, or the argument will
                // not be found.
                putString("guest_id", guestId)
            }
        }
    }

    /**
     * Read through requiredArg under "guest_id", which newInstance always sets.
     */
    private val guestId by requiredArg<String>("guest_id")

    @Inject
    override lateinit var presenter: AskQuestionPresenter

    override fun injectDependencies() {
        // Inject only once, the presenter survives repeated calls
        if (!::presenter.isInitialized) {
            ScreenComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .injectTarget(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fmt_ask_question, container, false)
    }

    override fun onViewReady() {
    }

    override fun onQuestionSent() {
        // Long toast so the confirmation stays visible while the screen closes.
        Toast.makeText(context, getString(R.string.msg_question_was_sent), Toast.LENGTH_LONG).show()
        closeScreen()
    }

    override fun setupViews() {
        // Analytics is optional: with no app or no analyticsService the screen view is simply not
        // tracked.
        getCoreApp()?.let { app ->
            app.analyticsService?.let { analytics ->
                val screenName = getString(R.string.label_ask_question)
                analytics.trackScreenView(screenName)
            }
        }

        // requireView is used because these lookups need the inflated layout.
        requireView().findViewById<View>(ViewIds.BACK_BUTTON).setOnClickListener { v -> onBackClicked(v) }
        requireView().findViewById<ImageButton>(ViewIds.CLOSE_BUTTON).setOnClickListener { v -> onCloseClicked(v) }
        // Registering a listener makes this layout clickable, so taps on it are handled here and
        // have no effect.
        requireView().findViewById<LinearLayout>(ViewIds.NO_OP_LAYOUT).setOnClickListener { v -> onNoOpClick(v) }
        requireView().findViewById<Button>(ViewIds.SEND_BUTTON).setOnClickListener { v -> onSendClicked(v) }
    }

    /**
     * Passes the fields' current Editable text. The presenter checks whether each one is blank and
     * converts them to strings.
     */
    private fun onSendClicked(view: View) {
        presenter.sendQuestion(
            guestId,
            requireView().findViewById<EditText>(ViewIds.ET_NAME).text,
            requireView().findViewById<EditText>(ViewIds.ET_EMAIL).text,
            requireView().findViewById<EditText>(ViewIds.ET_QUESTION).text
        )
    }

    private fun onBackClicked(view: View) {
        closeScreen()
    }

    private fun onCloseClicked(view: View) {
        closeScreen()
    }

    private fun onNoOpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        //no op
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
