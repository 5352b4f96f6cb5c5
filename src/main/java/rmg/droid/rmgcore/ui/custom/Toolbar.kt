/*
 * A custom toolbar view that inflates its layout into itself when constructed and exposes the
 * logo, collapse icon and menu icon inside it. Child views are found through findCachedView, which
 * keeps a per-instance map from id to view so each id is searched with findViewById only until it
 * is found once. The two listener setters attach click handlers that pass control to the caller's
 * callback through private helpers.
 */
package rmg.droid.rmgcore.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ru.teldador.rusrad.R.id as ToolbarIds
import ru.teldador.rusrad.R.layout as ToolbarLayout

class Toolbar(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * Holds only views that were found; an id with no matching child is never stored, so it is
     * searched again on every call.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Inflating here means the icons exist before any setter or findCachedView call reaches them.
     */
    init {
        this.inflateLayout(context, attributeSet)
    }

    private fun inflateLayout(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(ToolbarLayout.toolbar, this)
    }

    /**
     * A null callback turns the click into a no-op.
     */
    private fun collapseClick(callback: (() -> Unit)?, view: View) {
        callback?.invoke()
    }

    private fun openMenuClick(listener: () -> Unit, view: View) {
        listener.invoke()
    }

    /**
     * The nullable cast lets this do nothing when the layout has no menu icon.
     */
    fun hideMenuIcon() {
        (findCachedView(ToolbarIds.menuIcon) as ImageView?)?.visibility = View.GONE
    }

    val imageViewLogo: ImageView
        get() = findCachedView(ToolbarIds.logo) as ImageView

    fun setOnCollapseListener(callback: (() -> Unit)?) {
        (findCachedView(ToolbarIds.collapseIcon) as ImageView).setOnClickListener { view ->
            this.collapseClick(
                callback,
                view
            )
        }
    }

    fun setOpenMenuListener(listener: () -> Unit) {
        (findCachedView(ToolbarIds.menuIcon) as ImageView).setOnClickListener { view ->
            this.openMenuClick(
                listener,
                view
            )
        }
    }

    // Looks up a child view by id, remembering views that were found
    fun findCachedView(id: Int): View? {
        var view = this.viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                this.viewCache[id] = view
            }
        }
        return view
    }
}
