/*
 * Wraps libphonenumber to parse, validate, format, geocode and classify phone numbers, using the
 * SIM or network country when no region is given. Validation, formatting, digit normalization and
 * geocoding all go through parseValidNumber, which returns a valid parsed number or null. The
 * formatters then choose international or national form by comparing the number's country code
 * with the region's calling code and with the fixed code list. Results of formatForDisplay and
 * normalizeDigits are cached per (number, country) pair in maps that are never cleared.
 */
package app.util2

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder
import java.util.Locale

/**
 * Formats, normalizes and validates phone numbers.
 */
class PhoneFormatter(context: Context) {

    val phoneNumberUtil: PhoneNumberUtil by lazy {
        PhoneNumberUtil.getInstance()
    }
    private val geocoder by lazy { PhoneNumberOfflineGeocoder.getInstance() }

    private val telephonyManager by lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager }

    /**
     * Cache for normalizeDigits, keyed by the raw input and the optional country.
     */
    private val digitsCache = Repository<Pair<String, String?>, String>()
    /**
     * Used only by formatForDisplay; formatNumber recomputes on every call.
     */
    private val formatCache = Repository<Pair<String, String?>, String>()


    /**
     * Matched case-insensitively by matchesCountry; a hit makes the formatters use international
     * form even for same-country numbers.
     */
    private val countryNames = listOf("")
    private val countryCodes = listOf("998")

    // Country of the SIM card, or of the network when the SIM reports none
    private val currentCountry: String
        get() {
            var simCountry = telephonyManager.simCountryIso
            if (TextUtils.isEmpty(simCountry))
                simCountry = telephonyManager.networkCountryIso
            // TelephonyManager reports lower-case ISO codes, so they are upper-cased to match
            // region codes such as "US".
            return simCountry.uppercase(Locale.getDefault())
        }

    /**
     * Returns the first parse that libphonenumber judges valid, else null; parse exceptions are
     * swallowed, and only the '*' branch logs them.
     */
    private fun parseValidNumber(phoneNumberStr: String, countryName: String? = null): Phonenumber.PhoneNumber? {
        val detectedCountry = countryName ?: currentCountry
        if (phoneNumberStr.contains("*")) {
            try {
                val number = phoneNumberUtil.parse(phoneNumberStr, detectedCountry)
                if (number != null && phoneNumberUtil.isValidNumber(number)) {
                    return number
                }
            } catch (e: Exception) {
                Log.e("Error", "this is the number:$phoneNumberStr $e")
            }

        } else if (phoneNumberStr.contains("+")) {
            try {
                // A leading '+' carries the country code itself, so no default region is passed.
                val number = phoneNumberUtil.parse(phoneNumberStr, "")
                if (number != null && phoneNumberUtil.isValidNumber(number)) {
                    return number
                }
            } catch (e: Exception) {
            }
        } else {
            // Try with country
            try {
                val number = phoneNumberUtil.parse(phoneNumberStr, detectedCountry)
                if (number != null && phoneNumberUtil.isValidNumber(number)) {
                    return number
                }
            } catch (e: Exception) {
            }
            // Try as an international number without its plus
            try {
                // For example, if "12025550123" fails or is invalid under the region, the retry
                // "+12025550123" reads the leading 1 as the calling code.
                val modifiedNumber = "+" + phoneNumberStr
                val number = phoneNumberUtil.parse(modifiedNumber, "")
                if (number != null && phoneNumberUtil.isValidNumber(number)) {
                    return number
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Null or blank arguments never match; otherwise the code or name is compared against the
     * fixed lists, ignoring case.
     */
    private fun matchesCountry(countryCode: String?, countryName: String?): Boolean {
        if (!countryCode.isNullOrBlank()) {
            if (countryCodes.any { it.equals(countryCode, ignoreCase = true) }) return true
        }

        if (!countryName.isNullOrBlank()) {
            if (countryNames.any { it.equals(countryName, ignoreCase = true) }) return true
        }

        return false
    }

    /**
     * Returns true if both phone numbers refer to the same contact number.
     * <p>
     * NOTE: This method normalizes both numbers by stripping non-digit characters and compares them.
     */
    fun samePhoneNumber(firstNumber: String, secondNumber: String): Boolean {
        // Both sides use the device country and share digitsCache; "+1 202-555-0123" and "(202)
        // 555-0123" on a US device give the same digits if both parse as valid.
        return normalizeDigits(firstNumber) == normalizeDigits(secondNumber)
    }

    /** The key under which numbers are stored and matched: the display form that the address-book import stores. */
    fun normalize(phoneNumber: String): String = formatForDisplay(phoneNumber)

    fun isValidNumber(phoneNumber: String): Boolean = parseValidNumber(phoneNumber) != null

    fun normalizeNumber(phoneNumber: String): String = normalize(phoneNumber)

    /**
     * Formats a phone number for display, in international or national form.
     * Numbers containing '*' are returned as-is.
     */
    fun formatForDisplay(phone: String, countryName: String? = null): String {
        // Any parse or format exception returns the input unchanged, and because getOrPut stores
        // nothing when its lambda throws, the failure is retried on the next call.
        return try {
            if (phone.contains("*")) return phone
            formatCache.getOrCompute(phone to countryName) { _ ->
                val parsedNumber = parseValidNumber(phone, countryName)
                val detectedCountryCode = countryCode(countryName)
                when {
                    // The region's calling code, e.g. "1" for US, is compared with the parsed
                    // number's code; a number with code 44 differs, so it is shown
                    // internationally.
                    detectedCountryCode.isNotEmpty() && parsedNumber?.countryCode.toString() != detectedCountryCode ->
                        phoneNumberUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)

                    // A same-country number goes international only when its code or name is in
                    // the fixed lists; otherwise it gets the national form, which reparses the
                    // input.
                    matchesCountry(detectedCountryCode, countryName) ->
                        phoneNumberUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)

                    else ->
                        phoneNumberUtil.format(
                            parseValidNumber(phone, countryName),
                            PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                        )
                }
            }

        } catch (e: Exception) {
            phone
        }
    }

    /**
     * Uncached counterpart of formatForDisplay; internationalOnly forces international form for
     * same-country numbers too.
     */
    fun formatNumber(phone: String, internationalOnly: Boolean = false, countryName: String? = null): String {
        return try {
            if (phone.contains("*"))
                phone
            else {
                val parsedNumber = parseValidNumber(phone, countryName)
                val detectedCountryCode = countryCode(countryName)
                when {
                    detectedCountryCode.isNotEmpty() && parsedNumber?.countryCode.toString() != detectedCountryCode ->
                        phoneNumberUtil.format(
                            parsedNumber,
                            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                        )

                    internationalOnly || matchesCountry(detectedCountryCode, countryName) ->
                        phoneNumberUtil.format(
                            parsedNumber,
                            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                        )

                    else ->
                        phoneNumberUtil.format(
                            parseValidNumber(phone, countryName),
                            PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                        )
                }
            }
        } catch (e: Exception) {
            phone
        }
    }

    /**
     * getCountryCodeForRegion returns the calling code as an Int, 0 for an unknown region; "US"
     * gives "1".
     */
    fun countryCode(countryName: String?) = phoneNumberUtil.getCountryCodeForRegion(countryName ?: currentCountry)
        .toString()

    /**
     * English place description for a number parsed with the device country; null when parsing or
     * lookup throws.
     */
    fun getNumberDescription(phoneNumber: String) = try {
        geocoder.getDescriptionForNumber(parseValidNumber(phoneNumber), Locale.ENGLISH)
    } catch (e: Exception) {
        null
    }

    /**
     * @return normalized digits only
     */
    fun normalizeDigits(phoneNumber: String, countryName: String? = null) = digitsCache.getOrCompute(phoneNumber to countryName) {
        // E164 is "+", then the country code and national number, so "(202) 555-0123" under US
        // gives "12025550123". If formatting throws, the raw input's digits are used, and either
        // result is cached.
        try {
            phoneNumberUtil
                .format(parseValidNumber(phoneNumber, countryName), PhoneNumberUtil.PhoneNumberFormat.E164)
                .replace(Regex("[^0-9]"), "")
        } catch (e: Exception) {
            phoneNumber.replace(Regex("[^0-9]"), "")
        }
    }

    fun isMobileNumber(
        phone: String,
        countryName: String? = null,
        addPlus: Boolean = true
    ) = try {
        if (TextUtils.isEmpty(phone)) {
            false
        } else {
            var parsedNumber = phone
            // With addPlus, bare digits are read as starting with a country code, e.g.
            // "12025550123" becomes "+12025550123". In that case the region is not used.
            if (!parsedNumber.contains("+") && addPlus) {
                parsedNumber = "+$parsedNumber"
            }
            val region = countryName ?: currentCountry
            // Fixed-line and mixed types also yield true; any parse exception yields false below.
            phoneNumberUtil.getNumberType(phoneNumberUtil.parse(parsedNumber, region)).let { numberType ->
                numberType == PhoneNumberUtil.PhoneNumberType.MOBILE ||
                        numberType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE ||
                        numberType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
            }
        }
    } catch (_: Exception) {
        false
    }
}
