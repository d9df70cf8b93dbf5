/*
 * Returns the upper-cased country ISO code from the SIM, and falls back to the mobile network's
 * code when the SIM reports an empty one.
 */
package app.util

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.Locale

object CountryCodeProvider {
  fun currentCountryCode(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val simCountryIso = telephonyManager.simCountryIso
    val countryCode = if (TextUtils.isEmpty(simCountryIso)) {
      telephonyManager.networkCountryIso
    } else {
      simCountryIso
    }
    return countryCode.uppercase(Locale.getDefault())
  }
}
