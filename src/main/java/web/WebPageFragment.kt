/*
 * Hosts one web page in a fragment. onViewCreated sets up the WebView, loads startUrl and hooks
 * window insets, and the WebViewClient keeps navigation on that single URL by handing other links
 * to an external activity. Loading is staged through chained fade animations: the page stays
 * hidden behind the progress view until onPageFinished strips the footer and button, then
 * PageRevealCallback fades the page in and NoInternetCheckCallback warns when offline.
 * fadeAndReload runs the reverse chain, ending in ReloadCallback. Each step re-checks isVisible,
 * and onDestroyView cancels animations, pending posts and the insets listener.
 */
package web

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import ai.sync.calls.common.view.LottieAnimationViewEx
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.account2.removeAllCallbacks
import app.account2.showToast
import app.animation.AnimationEndCallback
import app.animation.ViewAnimations
import app.di4.NetworkInterceptors.DebugLogger
import app.util2.hasActiveNetwork
import app.util2.newLazy
import app.util2.setMarginsIfChanged as setMargins
import io.reactivex.disposables.CompositeDisposable

abstract class WebPageFragment<T : Any> : ViewModelFragment<T> () {

    /**
     * Re-created in onViewCreated so that each newly inflated view gets its own lookup instead of
     * a WebView cached from an earlier view.
     */
    private var webViewLazy = newLazy { requireView().findViewById<WebView>(R.id.webView) }
    /**
     * Used for the delayed external open and the keyboard scroll; onDestroyView removes all its
     * callbacks so neither runs after the view is gone.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    /**
     * Read only through isInsetsActive, which subclasses can override to turn off edge to edge
     * handling.
     */
    private val insetsEnabled: Boolean = true

    abstract val startUrl:String
    open val webView: WebView
        get() = webViewLazy.value

    open val progressView: LottieAnimationViewEx
        get() = requireView().findViewById(R.id.progressView)

    /**
     * Looked up in the activity, not the fragment view, and may be null, in which case the top
     * inset padding is skipped.
     */
    open val toolbar: Toolbar?
        get() = requireActivity().findViewById(R.id.toolbar)

    private fun cancelAnimations(){
        progressView.animate().cancel()
        webView.animate().cancel()
    }

    /**
     * Delegates to transformUrl, which returns the URL unchanged, so URLs reach loadUrl exactly as
     * given.
     */
    private fun normalizeUrl(url: String): String =  transformUrl(url)

    private fun transformUrl(url: String) = url

    /**
     * Failures, such as no activity that handles the URI, are logged and swallowed, so a bad link
     * does not crash the fragment.
     */
    private fun openExternalUrl(url: String) {
        try{
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }catch (e: Exception) {
            DebugLogger.logError("BCWebView", "redirectUrl error", e)
        }
    }

    private fun createNoInternetToast(): Toast {
        return requireActivity().showToast(R.string.text_error_no_internet)
    }

    // Insets are added on top of the toolbar padding and web view margin measured before the listener was set
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat, initialTopPadding: Int, initialBottomMargin: Int): WindowInsetsCompat {
        toolbar?.updatePadding(top = initialTopPadding + insets.systemTopInset)
        // With the keyboard open, the bottom margin is the keyboard height alone, without the
        // initial margin, e.g. a 900 px IME gives 900; the focused element is scrolled on a later
        // main loop pass, after this insets pass.
        if (insets.isImeVisible) {
            webView.setMargins(bottom = insets.imeHeight)
            mainHandler.post { scrollActiveElementIntoView(webView) }
        } else {
            // With the keyboard hidden, the margin is restored to the initial value plus the
            // system bar inset, e.g. 16 + 48 = 64.
            webView.setMargins(bottom = initialBottomMargin + insets.systemBottomInset)
        }
        // Returned as received, not consumed, so other views in the hierarchy still see them.
        return insets
    }

    protected open fun setupWindowInsets(){
        // Below API 30 the window keeps fitting system windows and no listener is installed.
        if (isInsetsActive() && Build.VERSION.SDK_INT  >= 30){
            // Captured once so that repeated inset callbacks add to the original values instead of
            // stacking on already inset padding and margin.
            val initialBottomMargin = (webView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            val initialTopPadding = toolbar?.paddingTop ?: 0
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            // The listener sits on the activity's decor view and captures this fragment, which is
            // why clearInsetsListener must detach it in onDestroyView.
            ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) {
                    view, insets -> applyWindowInsets(view, insets, initialTopPadding, initialBottomMargin)
            }
        }
    }

    protected open fun isInsetsActive() = insetsEnabled

    /**
     * Fades the web view out, then the progress view in, and only then loads or reloads through
     * ReloadCallback; a null url means reload the current page.
     */
    protected fun fadeAndReload(url: String?){

        if(!isVisible) return

        ViewAnimations.fadeOut(webView, durationMs = 150, callback = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                // Visibility can change during the 150 ms fade, so it is checked again before the
                // chain continues.
                if(!isVisible) return
                ViewAnimations.fadeIn(progressView,150, callback = ReloadCallback(this@WebPageFragment, url))
            }
        })
    }

    protected open fun clearInsetsListener() =
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, null)

    override fun onDestroyView() {
        cancelAnimations()
        // Drops the pending external open and keyboard scroll, which would otherwise touch a view
        // that no longer exists.
        mainHandler.removeAllCallbacks()
        disposables.clear()
        clearInsetsListener()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs when the fragment itself is destroyed, using the WebView held by the lazy from the
        // last created view.
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaced before webView is first read here, so the lookup targets the view just created.
        webViewLazy = newLazy { requireView().findViewById<WebView>(R.id.webView) }
        webView.run {
            // Kept hidden until the reveal chain after onPageFinished, so the page is shown only
            // once the footer and button have been removed.
            this.visibility = android.view.View.INVISIBLE
            setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            isVerticalScrollBarEnabled = true
            webChromeClient = ChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    DebugLogger.logWarning("BCWebView", "onPageFinished: $url")
                    // If the fragment is hidden, the script and the reveal are skipped, and the
                    // web view stays invisible.
                    if (!isVisible) return
                    removeFooterAndButton(view)
                    ViewAnimations.fadeOut(progressView, callback = PageRevealCallback(this@WebPageFragment, view))
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    DebugLogger.logWarning("BCWebView", "onPageStarted: $url")
                }

                // Any URL other than the start page is opened outside the web view
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    DebugLogger.logWarning("BCWebView", "shouldOverrideUrlLoading: ${request?.url}")
                    val url = request?.url?.toString()
                    // Null URLs stay in the web view; any URL not equal to startUrl, even one that
                    // only adds a query, stops the load and is opened externally.
                    val shouldOpenExternal = url != null && url != startUrl
                    if (shouldOpenExternal) {
                        view?.stopLoading()
                        // Posted with a 100 ms delay on mainHandler, so onDestroyView can still
                        // cancel it.
                        mainHandler.postDelayed({ openExternalUrl(url!!) }, 100)
                    }
                    // Returning true keeps the WebView from loading the URL itself.
                    return shouldOpenExternal
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    DebugLogger.logError("BCWebView", "onReceivedError: ${request?.url} + ${error?.describeError()}")
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    DebugLogger.logError("BCWebView", "onReceivedHttpError: ${request?.url} + ${errorResponse?.reasonPhrase} + ${errorResponse?.responseHeaders}")
                }
            }
            loadUrl(normalizeUrl(startUrl))
            setupWindowInsets()
        }
    }


    /**
     * Only logs load progress; as a nested class it has no reference to the fragment.
     */
    class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            DebugLogger.logWarning("BCWebView", "onProgressChanged:$newProgress")
            super.onProgressChanged(view, newProgress)
        }
    }



    companion object {
        private val prodHost = "app.example"
        private val stageHost = "stage.app.example"
        private val devHost = "dev.app.example"

        // Strips the page footer and the first message button from the loaded page
        private fun removeFooterAndButton(view: WebView) = view.loadUrl(
                "javascript:(function() {" +
                "  var footerElements = document.getElementsByTagName('footer');" +
                "  if (footerElements.length > 0) {" +
                "    var footer = footerElements[0];" +
                "    footer.parentElement.removeChild(footer);" +
                "  }" +
                "  var messageButtons = document.querySelectorAll('button[class^=\"styles_CardPage__messageButton\"]');" +
                "  if (messageButtons.length > 0) {" +
                "    var messageButton = messageButtons[0];" +
                "    messageButton.parentElement.removeChild(messageButton);" +
                "  }" +
                " })()"
        )

        /**
         * Centers the focused element vertically; called after the keyboard appears so that a
         * focused input is not left behind it.
         */
        fun scrollActiveElementIntoView(view: WebView) = view.evaluateJavascript("if (document.activeElement) { document.activeElement.scrollIntoView({behavior: \"auto\", block: \"center\", inline: \"nearest\"}); }", null)
    }

    /**
     * Second step of the page load chain: after the progress view has faded out, fades the page in
     * and then checks connectivity.
     */
    private class PageRevealCallback(private val page: WebPageFragment<*>, private val view: WebView) : AnimationEndCallback {
        override fun onAnimationEnd() {
            if(!page.isVisible) return
            ViewAnimations.fadeIn(view, callback = NoInternetCheckCallback(page))
        }
    }

    /**
     * Last step of fadeAndReload. When offline, it shows the toast and leaves the progress view up
     * without loading. When online, it loads targetUrl if that differs from the current URL; a
     * null target or an equal one reloads.
     */
    private class ReloadCallback(private val page: WebPageFragment<*>, private val targetUrl: String?) : AnimationEndCallback {
        override fun onAnimationEnd() {
            if(!page.isVisible) return

            val isConnected = page.requireContext().hasActiveNetwork()
            if(!isConnected) {
                page.createNoInternetToast()
                return
            }

            val current = page.webView.url
            if(targetUrl != null && current != targetUrl) {
                val normalizedUrl = page.normalizeUrl(targetUrl)
                page.webView.loadUrl(normalizedUrl)
            } else page.webView.reload()
        }
    }

    /**
     * Ends the reveal chain; it only warns when offline and never reloads.
     */
    private class NoInternetCheckCallback(private val page: WebPageFragment<*>) : AnimationEndCallback {
        override fun onAnimationEnd() {
            if(!page.isVisible) return

            val isConnected = page.requireContext().hasActiveNetwork()
            if(!isConnected) page.createNoInternetToast()
        }
    }

}
