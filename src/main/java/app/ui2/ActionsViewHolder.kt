/*
 * Binds a row of five action buttons (like, ask, visits, Instagram, share) to a ButtonsState. At
 * construction each button either gets its icon and click callback or is hidden when its callback
 * is null. Because the callbacks are fixed for the holder's lifetime, a hidden button stays hidden
 * across every bind. bind then refreshes only the like icon and the enabled state of the Instagram
 * and share buttons.
 */
package app.ui2

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import ru.teldador.rusrad.R
import yc.ButtonsState

class ActionsViewHolder(
    view: View,
    like: (() -> Unit)?,
    ask: (() -> Unit)?,
    visits: (() -> Unit)?,
    insta: (() -> Unit)?,
    share: (() -> Unit)?
) : BaseViewHolder<ButtonsState>(view) {

    /**
     * Puts the drawable in the top slot, above the button text, at its intrinsic size, and clears
     * any left, right or bottom drawable.
     */
    private fun setButtonIcon(button: Button, iconResId: Int) {
        val icon = ContextCompat.getDrawable(button.context, iconResId)
        button.setCompoundDrawablesWithIntrinsicBounds(
            null,
            icon,
            null,
            null
        )
    }

    init {
        // A button without a callback is hidden
        like?.run {
            // The inner run rebinds this to the button, so the icon and listener apply to it. The
            // like button starts with the empty heart until bind reports a liked state.
            view.findViewById<Button>(ViewIds.btnLike).run {
                setButtonIcon(this, R.drawable.ic_heart_empty_accent)
                setOnClickListener { like() }
            }
        } ?: run {
            // The elvis branch runs only when like is null: the run block ends with
            // setOnClickListener, which returns Unit, never null.
            view.findViewById<View>(ViewIds.btnLike).visibility = View.GONE
        }

        ask?.run {
            view.findViewById<Button>(ViewIds.btnAsk).run {
                setButtonIcon(this, R.drawable.ic_ask)
                setOnClickListener { ask() }
            }
        } ?: run {
            view.findViewById<View>(ViewIds.btnAsk).visibility = View.GONE
        }
        visits?.run {
            view.findViewById<Button>(ViewIds.btnVisits).run {
                setButtonIcon(this, R.drawable.ic_visit)
                setOnClickListener { visits() }
            }
        } ?: run {
            view.findViewById<View>(ViewIds.btnVisits).visibility = View.GONE
        }

        insta?.run {
            view.findViewById<Button>(ViewIds.btnInsta).run {
                setButtonIcon(this, R.drawable.btn_instagram)
                setOnClickListener { insta() }
            }
        } ?: run {
            view.findViewById<View>(ViewIds.btnInsta).visibility = View.GONE
        }
        share?.run {
            view.findViewById<Button>(ViewIds.btnShare).run {
                setButtonIcon(this, R.drawable.btn_share)
                setOnClickListener { share() }
            }
        } ?: run {
            view.findViewById<View>(ViewIds.btnShare).visibility = View.GONE
        }
    }

    /**
     * Every path looks up the like, Instagram and share buttons by id, so those ids must exist in
     * the layout even when init has hidden them.
     */
    override fun bind(model: ButtonsState) {
        containerView.run {
            // A null liked leaves the icon as last set, so a reused holder keeps the previous
            // item's heart. true gives the filled heart; false gives the empty one.
            model.liked?.run {
                findViewById<Button>(ViewIds.btnLike).run {
                    setButtonIcon(
                        this, if (model.liked == true) R.drawable.ic_heart_accent else
                            R.drawable.ic_heart_empty_accent
                    )
                }
            }
            // These flags set only isEnabled, never visibility. They apply even when init has made
            // the button GONE.
            findViewById<Button>(ViewIds.btnInsta).isEnabled = model.instaEnabled
            findViewById<Button>(ViewIds.btnShare).isEnabled = model.shareEnabled
        }
    }
}
