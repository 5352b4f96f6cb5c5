package app.args

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment, but typed as Fragment, so a caller that needs the subclass keeps its
 * own reference.
 */
fun Fragment.withArgs(block: ArgsBuilder.() -> Unit): Fragment {
    val builder = ArgsBuilder()
    builder.block()
    // Replaces any arguments the fragment already had.
    arguments = builder.getArgs()
    return this
}

/**
 * The fragment argument under key, which must be there.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Fragment.requiredArg(key: String) = RequiredArgDelegate(LazyArgDelegate { arguments?.get(key) as T? })
