/*
 * Price text helpers for Play Billing SkuDetails, built on priceAmountMicros and the ISO currency
 * code. The argument-style wrappers delegate to the extension functions.
 */
package app.purchase.ui

import com.android.billingclient.api.SkuDetails
import java.text.DecimalFormat
import java.util.Currency

fun SkuDetails.getCurrencySymbol(): String {
    return try {
        // Currency.getInstance throws for a code it doesn't know, so the raw code becomes the
        // symbol.
        val currency = Currency.getInstance(priceCurrencyCode)
        currency.symbol
    } catch (ex: Exception) {
        priceCurrencyCode // fallback to currency code
    }
}

fun SkuDetails.formatPrice(): String {
    // One unit equals 1,000,000 micros. For example, 4990000 becomes 4.99 and is formatted as
    // "4.99".
    return DecimalFormat("###.00").format(priceAmountMicros / 1000000f)
}

fun SkuDetails.formatPriceWithCurrency(): String {
    // Divides by twelve million, giving the amount split over twelve. For example, 119880000
    // micros gives 9.99.
    val price = priceAmountMicros / 12000000f

    return DecimalFormat("###.00").format(price).let {
        val symbol = getCurrencySymbol()
        // When the lookup fell back to the code, the code follows the number, as in "9.99 XYZ".
        // Otherwise the symbol is put in front, as in "$9.99".
        if (symbol == priceCurrencyCode) "$it $priceCurrencyCode"
        else "$symbol$it"
    }
}

/** The same helpers, called with the details as their argument (SubscriptionViewMapper). */
@JvmName("formatPriceOf")
fun formatPrice(skuDetails: SkuDetails): String = skuDetails.formatPrice()

@JvmName("formatPriceWithCurrencyOf")
fun formatPriceWithCurrency(skuDetails: SkuDetails): String = skuDetails.formatPriceWithCurrency()

@JvmName("currencySymbolOf")
fun getCurrencySymbol(skuDetails: SkuDetails): String = skuDetails.getCurrencySymbol()
