/*
 * Builds its layout in code, a single FrameLayout, and puts the plans fragment into it on first
 * creation only. The companion's three intent builders all return the same explicit intent with no
 * extras.
 */
package ai.sync.calls.purchase.ui

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.purchase.ui.PurchaseFragment

/** The subscription plans screen: it hosts PurchaseFragment. */
class PurchaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets its id in code, so the transaction below finds it without a layout
        // file.
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // On recreation the fragment manager restores the fragment itself; replacing again would
        // swap it for a fresh one and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PurchaseFragment.newInstance())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, PurchaseActivity::class.java)

        @JvmStatic
        fun newIntent(context: Context) = createIntent(context)

        /** The plans screen, where the user manages the subscription. */
        @JvmStatic
        fun buildSubscriptionManagerScreenIntend(context: Context) = createIntent(context)
    }
}
