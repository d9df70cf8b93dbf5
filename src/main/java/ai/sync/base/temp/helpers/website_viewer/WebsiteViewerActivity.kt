package ai.sync.base.temp.helpers.website_viewer

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * The in-app viewer that opens a website when no browser tab can: a web view on the address
 * that [url] put in the intent.
 */
class WebsiteViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        private const val EXTRA_URL = "website_viewer_url"

        @JvmStatic
        fun url(intent: Intent, url: String): Intent = intent.putExtra(EXTRA_URL, url)
    }
}
