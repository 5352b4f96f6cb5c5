/*
 * Runtime exception whose message names the fragment class, the missing non-null argument and its
 * expected Kotlin class.
 */
package app.args.error

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

internal class FragmentArgumentException(
    fragmentClass: Class<in Fragment>,
    argumentName: String,
    argumentClass: KClass<*>
) : RuntimeException(
    "Fragment ${fragmentClass.name} must contain non-null argument $argumentName : $argumentClass"
)
