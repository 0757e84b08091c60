package dispatch.android

import kotlinx.coroutines.d0_2
import kotlinx.coroutines.d1_2

/**
 * Sealed, so only subclasses declared beside it can extend it.
 */
sealed class HandlerDispatcher: d1_2(), d0_2
