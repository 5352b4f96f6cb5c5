@file:JvmName("ViewTreeSavedStateRegistryOwner")

package j0

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Stores the value as a view tag under key R.id.view_tree_saved_state_registry_owner; passing null clears it.
 */
fun View.setViewTreeSavedStateRegistryOwner(value: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, value)
}
