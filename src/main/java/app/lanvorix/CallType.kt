/*
 * Maps integer call type codes to enum constants. fromCode returns NONE for 0 or any unlisted
 * code, so fromCode(3) gives MISSED and fromCode(9) gives NONE.
 */
package app.lanvorix

import java.io.Serializable

enum class CallType(
  private val code: Int
) : Serializable {

  NONE(0),
  INCOMING(1),
  OUTGOING(2),
  MISSED(3),
  VOICEMAIL(4),
  REJECTED(5),
  BLOCKED(6),
  ANSWERED_EXTERNALLY(7),
  ;

  companion object {
    fun fromCode(value: Int) = when (value) {
      INCOMING.code -> INCOMING
      OUTGOING.code -> OUTGOING
      MISSED.code -> MISSED
      VOICEMAIL.code -> VOICEMAIL
      REJECTED.code -> REJECTED
      BLOCKED.code -> BLOCKED
      ANSWERED_EXTERNALLY.code -> ANSWERED_EXTERNALLY
      else -> NONE
    }
  }
}
