/*
 * Declares a sealed base for main-thread coroutine dispatchers that also schedule delays.
 */
@file:OptIn(InternalCoroutinesApi::class)

package ka

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay
