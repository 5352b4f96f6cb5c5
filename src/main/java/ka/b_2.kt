@file:OptIn(InternalCoroutinesApi::class)

package ka

import kotlinx.coroutines.Delay as q0_2
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher as u1_2

/**
 * Sealed: subclasses are fixed at compile time, so when-checks can be exhaustive.
 */
sealed class b_2 : u1_2(), q0_2
