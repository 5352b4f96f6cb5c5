package androidx.lifecycle

import android.os.Bundle
import j0.c_2

class d0_2(
    private val a: c_2,
    viewModelStoreOwner: n0_2
) : c_2.c_3 {
    private var b = false
    private var c: Bundle? = null

    private val d by lazy {
        c0_2.e(viewModelStoreOwner)
    }

    override fun a(): Bundle {
        return Bundle().apply {
            c?.let { putAll(it) }
            d.f().forEach { (key, value) ->
                val savedState = value.d().a()
                // Empty saved states are left out of the result.
                if (savedState != Bundle.EMPTY) {
                    putBundle(key, savedState)
                }
            }

            // Reset so that the next d() reads the stored state from a again.
            b = false
        }
    }

    fun b(key: String): Bundle? {
        d()
        // Each key's bundle is handed out once, then removed; c drops to null when empty.
        val bundle = c?.getBundle(key)
        c?.remove(key)
        if (c?.isEmpty == true) {
            c = null
        }
        return bundle
    }

    fun d() {
        // Reads the stored state from a only once until a() resets b.
        if (!b) {
            c = a.b("androidx.lifecycle.internal.SavedStateHandlesProvider")
            b = true
            // forces creation of the view model
            d
        }
    }
}
