// Stand-in: the app's hidden strings stay undecoded here. decode() turns nothing back into its text;
// it returns the encoded number itself, written out, so that app.core.ConfigKeys loads.
package app.text

object StringDecoder {
    fun decode(encoded: Long): String = encoded.toString()
}
