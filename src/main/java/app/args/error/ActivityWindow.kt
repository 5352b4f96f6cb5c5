/*
 * Reads the status bar height as the top edge of the window's visible display frame.
 */
package app.args.error

import android.app.Activity
import android.graphics.Rect

fun Activity.getStatusBarHeight(): Int {
    val rectangle = Rect()
    val window = this.window
    window.decorView.getWindowVisibleDisplayFrame(rectangle)
    return rectangle.top
}
