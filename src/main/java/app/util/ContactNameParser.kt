/*
 * Splits a display name into first, middle and last name and suffix by where each
 * whitespace-separated word sits, and joins name parts back into one string. parseName and
 * parseFullName return a mutable ContactName holder whose equality and hash cover all four fields.
 */
package app.util

import android.text.TextUtils
import java.util.regex.Pattern

object ContactNameParser {

  // Name suffixes such as "II", "III" or "jr."
  private val suffixPattern = "^(I(I+)|jr(\\.)?)$"

  /**
   * Joins the non-empty parts with single spaces, so (null, "Ann", "Lee") gives "Ann Lee" and
   * all-empty input gives an empty string.
   */
  @JvmStatic
  fun joinNameParts(firstName: String?, middleName: String?, lastName: String?): String {
    val builder = StringBuilder()
    if (!TextUtils.isEmpty(firstName)) {
      builder.append(firstName)
    }
    if (!TextUtils.isEmpty(middleName)) {
      builder.append(if (builder.isNotEmpty()) " $middleName" else middleName)
    }
    if (!TextUtils.isEmpty(lastName)) {
      builder.append(if (builder.isNotEmpty()) " $lastName" else lastName)
    }
    return builder.toString()
  }

  fun parseName(displayName: String?, fullSuffix: Boolean = false): ContactName? {
    displayName ?: return null
    return parseFullName(displayName, fullSuffix)
  }

  fun parseFullName(fullName: String?, fullSuffix: Boolean): ContactName? {
    if (fullName == null) {
      return null
    }

    val result = ContactName()
    // Leading whitespace is stripped first so the first word is never empty, and trailing empties
    // are dropped, so an empty name yields a ContactName with every field null.
    val candidates = StringUtils.trimLeading(fullName).split(Regex("\\s+"))
      .dropLastWhile { it.isEmpty() }.toTypedArray()

    if (candidates.isNotEmpty()) {
      result.firstName = candidates[0]
      if (candidates.size > 1) {
        if (candidates.size > 2) {
          // A third word matching suffixPattern is the suffix, so "John Smith III" gives last name
          // Smith and suffix III, while "John Paul Smith Jr" gives middle Paul, last Smith and
          // suffix Jr.
          val lastCandidate = candidates[2]
          if (Pattern.matches(suffixPattern, lastCandidate)) {
            result.lastName = candidates[1]
            result.suffix = lastCandidate
          } else {
            result.middleName = candidates[1]
            result.lastName = lastCandidate
            if (candidates.size > 3) {
              // With fullSuffix, every word from the fourth on is joined with spaces into the
              // suffix; otherwise only the fourth word is kept.
              if (fullSuffix) {
                result.suffix = candidates.toList()
                    .filterIndexed { i, v -> i >= 3 && v.isNotBlank() }
                    .reduceOrNull { acc, s -> "$acc $s" }
              } else {
                result.suffix = candidates[3]
              }

            }
          }
        } else {
          result.lastName = candidates[1]
        }
      }
    }

    return result
  }

  class ContactName(
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var suffix: String? = null
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContactName) return false

      if (firstName != other.firstName) return false
      if (middleName != other.middleName) return false
      if (lastName != other.lastName) return false
      if (suffix != other.suffix) return false

      return true
    }

    override fun hashCode(): Int {
      var result = firstName?.hashCode() ?: 0
      result = 31 * result + (middleName?.hashCode() ?: 0)
      result = 31 * result + (lastName?.hashCode() ?: 0)
      result = 31 * result + (suffix?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ContactNameHolder(" +
          "firstName=$firstName, " +
          "middleName=$middleName, " +
          "lastName=$lastName, " +
          "suffix=$suffix)"
    }
  }
}
