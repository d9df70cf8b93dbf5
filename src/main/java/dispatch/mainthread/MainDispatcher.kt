package dispatch.mainthread

import ft.m0_2
import ft.t1_2

/**
 * Base class for handler-based dispatchers.
 */
sealed class MainDispatcher : t1_2(), m0_2
