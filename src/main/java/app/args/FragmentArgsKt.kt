package app.args

import androidx.fragment.app.Fragment

fun Fragment.fragmentWithArgs(block: ArgsBuilder.() -> Unit): Fragment {
    val builder = ArgsBuilder()
    builder.block()
    // Replaces any arguments the fragment already had.
    arguments = builder.getArgs()
    return this
}
