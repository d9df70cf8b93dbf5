/*
 * Combines the number field, the key grid and the call, add-contact and backspace buttons in one
 * vertical view. Keys and backspace rewrite the field through setPhoneNumber. The field's text
 * watcher then passes each new text to the number-changed listener and checks it for a secret
 * code. The owner supplies the listeners after construction.
 */
package ai.sync.calls.dialer.feature.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.DialpadViewBinding

/**
 * The dialer's number field with its keys and its call, add-contact and backspace buttons. Each edit of the
 * number is reported; a number of the form *#*#CODE#*#* reports CODE as a secret code.
 */
class DialpadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = DialpadViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each listener does nothing until its setter is called.
     */
    private var onCall: (String) -> Unit = {}
    private var onSecretCode: (String) -> Unit = {}
    private var onNumberChanged: (String) -> Unit = {}
    private var onAddContact: (String) -> Unit = {}

    /**
     * Read from the field on each use, so every handler gets the current text.
     */
    private val number: String get() = binding.numberInput.text.toString()

    init {
        orientation = VERTICAL
        // An empty number is handed on too: the dialpad then fills in the last call's number.
        binding.callButton.setOnClickListener { onCall(number) }
        binding.addContactButton.setOnClickListener { onAddContact(number) }
        // On an empty number dropLast gives an empty string again, which setPhoneNumber ignores as
        // unchanged.
        binding.backspaceButton.setOnClickListener { setPhoneNumber(number.dropLast(1)) }
        // A pressed key always goes at the end of the number, wherever the cursor is.
        binding.dialpadView.setOnKeyPressed { setPhoneNumber(number + it) }
        binding.numberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                onNumberChanged(text)
                // The length check skips a bare *#*##*#* and overlapping forms such as *#*#*#*,
                // while *#*#123#*#* reports 123.
                if (text.length > SECRET_PREFIX.length + SECRET_SUFFIX.length &&
                    text.startsWith(SECRET_PREFIX) && text.endsWith(SECRET_SUFFIX)
                ) {
                    onSecretCode(text.removePrefix(SECRET_PREFIX).removeSuffix(SECRET_SUFFIX))
                }
            }
        })
    }

    fun setOnCall(listener: (String) -> Unit) { onCall = listener }
    fun setOnSecretCode(listener: (String) -> Unit) { onSecretCode = listener }
    fun setOnNumberChanged(listener: (String) -> Unit) { onNumberChanged = listener }
    fun setOnAddContact(listener: (String) -> Unit) { onAddContact = listener }

    fun setPhoneNumber(phoneNumber: String) {
        // Setting the same text is skipped, so no text-change callback fires. Otherwise the cursor
        // is put after the last character.
        if (phoneNumber == number) return
        binding.numberInput.setText(phoneNumber)
        binding.numberInput.setSelection(phoneNumber.length)
    }

    private companion object {
        const val SECRET_PREFIX = "*#*#"
        const val SECRET_SUFFIX = "#*#*"
    }
}
