package ka

import ja.q0_2
import ja.u1_2

/**
 * Sealed: subclasses are fixed at compile time, so when-checks can be exhaustive.
 */
sealed class b_2 : u1_2(), q0_2
