/*
 * Builds a small form in code: a number field preset to 10, two buttons that pass its value to
 * DebugCallGenerator, and a text line bound to the generator's status. Injection has to happen
 * before callGenerator is used in onCreate, and the generator's disposables are disposed in
 * onDestroy.
 */
package ai.sync.calls.activity.debug.call

import ai.sync.call.R
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.livedata.bindText
import dagger.android.AndroidInjection
import zalvono.DebugCallGenerator

/**
 * The debug screen (opened from the debug settings) that stores made-up calls of the workspace's
 * named contacts (DebugCallGenerator), one after another or in random bursts, and shows when they
 * are stored.
 */
class DebugInfoCallsActivity : AppCompatActivity() {

    internal lateinit var callGenerator: DebugCallGenerator

    override fun onCreate(savedInstanceState: Bundle?) {
        // callGenerator is read later in onCreate, so injection must come before that.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val count = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setText("10")
        }
        val status = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(count)
            // toIntOrNull gives null for an empty or too large entry, such as "" or "99999999999".
            // In that case the click starts nothing.
            addView(button(R.string.debug_generate_sequential_calls) { count.text.toString().toIntOrNull()?.let { callGenerator.generateSequentialCalls(it) } })
            addView(button(R.string.debug_generate_random_calls) { count.text.toString().toIntOrNull()?.let { callGenerator.generateRandomCalls(it) } })
            addView(status)
        })
        callGenerator.getStatusText().bindText(this, status)
    }

    override fun onDestroy() {
        // Ends the generator's Rx subscriptions when this screen is destroyed.
        callGenerator.getDisposables().dispose()
        super.onDestroy()
    }

    /**
     * text is a string resource id, which Button.setText(Int) resolves.
     */
    private fun button(text: Int, onClick: () -> Unit) = Button(this).apply {
        setText(text)
        setOnClickListener { onClick() }
    }
}
