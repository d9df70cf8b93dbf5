/*
 * Carries a list of CallInfoBody items together with an integer offset.
 */
package app.calllog.merge

import app.calls.sync2.CallInfoBody

data class CallsWithOffset(
	val calls: List<CallInfoBody>,
	val offset: Int
)
