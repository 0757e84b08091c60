/*
 * Sealed base for main-thread coroutine dispatchers that also schedule delays.
 */
package dispatch.android

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class HandlerDispatcher: MainCoroutineDispatcher(), Delay
