@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package dispatch.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for handler-based dispatchers.
 */
sealed class MainDispatcher : MainCoroutineDispatcher(), Delay
