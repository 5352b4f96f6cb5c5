package share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.args.requiredArg
import app.args.withArgs
import app.fragments.FragmentNavigation
import io.reactivex.disposables.Disposable
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp

/**
 * The form that suggests a topic for a broadcast: the listener's name and the topic, both required;
 * once the topic is sent the form closes.
 */
class ShareFragment : Fragment() {

    /**
     * Read from the arguments that newInstance sets; the two keys must match.
     */
    private val broadcastId: String by requiredArg("broadcast_id")

    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fmt_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.ibClose).setOnClickListener { close() }
        view.findViewById<View>(R.id.btnSend).setOnClickListener { send() }
    }

    private fun send() {
        val name = requireView().findViewById<EditText>(R.id.etName).text.toString()
        val subject = requireView().findViewById<EditText>(R.id.etSubject).text.toString()
        // Name is checked first, so with both fields blank only the name error shows.
        when {
            name.isBlank() -> toast(R.string.error_set_topic_name)
            subject.isBlank() -> toast(R.string.error_set_topic)
            else -> request = (requireActivity().application as RusRadioApp).network
                .adviseSubject(broadcastId, name, subject)
                .subscribe({
                    // Success shows a toast and closes. A failure only shows a generic error and
                    // leaves the form open to retry.
                    toast(R.string.msg_topic_sent)
                    close()
                }, { toast(R.string.error_poll_action) })
        }
    }

    private fun toast(@StringRes text: Int) = Toast.makeText(context, text, Toast.LENGTH_LONG).show()

    private fun close() {
        // Clears the whole back stack, not just this form.
        activity?.let { FragmentNavigation.clearBackStack(it, null) }
    }

    override fun onDestroyView() {
        // Disposing drops the callbacks, so toast and close do not run after the view is gone.
        request?.dispose()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(broadcastId: String): Fragment =
            ShareFragment().withArgs { putString("broadcast_id", broadcastId) }
    }
}
