/*
 * Hosts the app's web site inside a WebView and links it to native features. onCreate installs the
 * splash screen, binds the layout, and clears the WebView cache at most once per 24 hours. It then
 * wires Braintree Google Pay and two JavaScript interfaces, and finally loads the page chosen by
 * handleIntent. A Braze id for the device is read from shared preferences or fetched over HTTP.
 * That id is injected into the page by wrapping fetch so GraphQL requests carry it. Intents
 * arriving at launch or through onNewIntent are rewritten from the custom scheme to https, then
 * either trigger a native action or load a page of the app's own host.
 */
package com.garlalia

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.ReviewHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.webbridge.BraintreeTokenProvider
import app.webbridge.BrazeIdResultCallback
import app.webbridge.DeeplinkHandlerImpl
import app.webbridge.EvaluateJavascriptCallback
import app.webbridge.GooglePayWebInterface
import app.webbridge.NotificationsApi
import app.webbridge.PageFinishedHandler
import app.webbridge.PageStartedHandler

import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BraintreeListener
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.PaymentFlowException
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.BrazeDeeplinkHandler
import com.garlalia.app.R
import com.garlalia.app.databinding.ActivityMainBinding

import common.BaseActivity
import common.PreferencesHelper

import splashscreen.SplashScreenApi31
import splashscreen.SplashScreenLegacy

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.util.regex.Pattern
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.suspendCoroutine

import com.google.gson.Gson

import org.json.JSONObject

import review.ReviewManagerImpl

import web.SpinnerWebViewClient

/**
 * Receives Braintree errors as the BraintreeListener; onCreate assigns this activity as the Google
 * Pay client's listener.
 */
class MainActivity : BaseActivity(), BraintreeListener {

    @JvmField
    var clientToken: String = ""

    private lateinit var webView: WebView

    private lateinit var backBtnView: ImageView
    lateinit var topToolbar: ConstraintLayout
    private lateinit var spinnerView: ProgressBar

    lateinit var braintreeClient: BraintreeClient
    lateinit var googlePayClient: GooglePayClient

    private lateinit var binding: ActivityMainBinding
    lateinit var googlePayWebInterface: GooglePayWebInterface
    private lateinit var garlaliaNotificationsApi: NotificationsApi
    private lateinit var preferencesHelper: PreferencesHelper
    @JvmField
    var savedIntent: Intent? = null

    /**
     * Parsed from the init_url resource in onCreate; handleIntent and isAppUrl read it, so neither
     * may run before that assignment.
     */
    lateinit var garlaliaInitUrl: Uri

    /**
     * Prefers the "uri" extra over the intent's data URI; returns null when the intent is null or
     * carries neither.
     */
    fun extractUrl(intent: Intent?): String? {
        val intentData = intent?.data?.toString()
        val intentUri = intent?.extras?.getString("uri")
        return intentUri ?: intentData
    }

    /**
     * Suspends until BrazeIdResultCallback resumes the continuation from the OkHttp response;
     * enqueue runs the call off the caller's thread, so a caller on the Main dispatcher is not
     * blocked.
     */
    private suspend fun fetchBrazeId(deviceId: String): String? {
        return suspendCoroutine { continuation ->
        val url =
            "https://rest." + getString(R.string.braze_api_endpoint) + ".braze.com/users/export/ids"
        val postMap = mapOf(
            "device_id" to deviceId,
            "fields_to_export" to listOf("braze_id")
        )
        // Gson encodes the map as {"device_id": <id>, "fields_to_export": ["braze_id"]}, asking
        // the export endpoint for that device's braze_id.
        val jsonEncoder = Gson()
        val requestBody = jsonEncoder.toJson(postMap)

        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.method(
            "POST",
            requestBody.toRequestBody("application/json; charset=utf-8".toMediaType())
        )
        requestBuilder.addHeader("Authorization", "Bearer " + getString(R.string.braze_api_id))
        val request = requestBuilder.build()

        val client = OkHttpClient()
        client.newCall(request).enqueue(BrazeIdResultCallback(continuation))
        }
    }

    /**
     * Calls fetchBrazeId up to retries times, waiting delayMillis after each null result, and
     * returns the first non-null id. With retries = 3 and delayMillis = 500 it makes at most three
     * requests, each failure followed by a 500 ms wait; retries of zero or less returns null
     * without any request.
     */
    suspend fun retryFetchBrazeId(deviceId: String, retries: Int, delayMillis: Long): String? {
        var attempt = 0
        while (attempt < retries) {
            val brazeId = fetchBrazeId(deviceId)
            if (brazeId != null) {
                return brazeId
            } else {
                println("BrazeID not found on attempt ${attempt + 1}, retrying in $delayMillis ms")
                delay(delayMillis) // Wait before retrying
            }
            attempt++
        }
        println("Failed to fetch BrazeID after $retries attempts")
        return null
    }

    private fun getPreferencesHelper(): PreferencesHelper {
        return preferencesHelper
    }

    fun getWebView(): WebView {
        return webView
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {

        // SplashScreenApi31 is used from API 31 (S) upward, SplashScreenLegacy below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenApi31(this).installSplashScreen()
        } else {
            SplashScreenLegacy(this).installSplashScreen()
        }

// Make sure this is before calling super.onCreate
        super.onCreate(savedInstanceState)

// Register Braze activity lifecycle callback
        registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener()
        )

// Set the Braze deeplink handler
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(
            DeeplinkHandlerImpl(),
        )

// Fetch the Braze instance
        val braze = Braze.getInstance(this)

        // Forms the preferences key for the cached Braze id; injectBrazeId rebuilds the same key
        // from the same device id.
        val brazeDeviceId = braze.deviceId

        // Inflate the layout and bind its required views
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each required child is looked up by ID; a missing one aborts onCreate with a
        // NullPointerException naming the resource.
        val backButtonView = ViewBindings.findChildViewById<ImageView>(view, R.id.backButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.backButton))
        val rootLayout = view as ConstraintLayout
        val progressBarView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
        val topToolbarView = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.topToolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.topToolbar))
        val webViewView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webView))
        binding = ActivityMainBinding(rootLayout, backButtonView, rootLayout, progressBarView, topToolbarView, webViewView)
        setContentView(binding.root)

        webView = binding.webView
        backBtnView = binding.backButton
        topToolbar = binding.topToolbar
        spinnerView = binding.progressBar

        preferencesHelper = PreferencesHelper(this)

        googlePayWebInterface = GooglePayWebInterface(this)
        garlaliaNotificationsApi = NotificationsApi(this)

        // Remote inspection of the page only in a debuggable build
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        braintreeClient = BraintreeClient(this, BraintreeTokenProvider(this))

        // Retrieve the time the cache was last cleared
        val preferencesHelper = getPreferencesHelper()
        // A missing entry reads as 0, so the first launch always clears the cache.
        val lastClearedTime = preferencesHelper.sharedPreferences.getLong(preferencesHelper.cacheTimeKey, 0L)


        // Get the current time
        val currentTime = System.currentTimeMillis()

        // check if 24 hours have passed or not
        if (currentTime - lastClearedTime > TimeUnit.HOURS.toMillis(24)) {
            // Example: cleared at 10:00 and reopened at 09:59 the next day gives 23 h 59 min, not
            // over 24 h, so nothing is cleared; at 10:01 it clears and the stored time moves to
            // the current time.
            getWebView().clearCache(true)

            // Save the time of this clearing in SharedPreferences
            val editor = preferencesHelper.sharedPreferences.edit()
            editor.putLong(preferencesHelper.cacheTimeKey, currentTime)
            editor.apply()
        }


        // If the Google Pay client cannot be created the error is only printed, leaving
        // googlePayClient uninitialized; reading it later throws
        // UninitializedPropertyAccessException.
        try {
            googlePayClient = GooglePayClient(this, braintreeClient)
            googlePayClient.listener = this
        } catch (e: Exception) {
            System.err.println("$e")
        }

        // At the first history entry the click does nothing.
        backBtnView.setOnClickListener {

            if (getWebView().canGoBack()) {
                getWebView().goBack()
            }
        }

        garlaliaInitUrl = Uri.parse(getString(R.string.init_url))
        val userAgent = getString(R.string.user_agent)
        val mobileUserAgent =
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/121.0.6167.143 Mobile Safari/537.36"

        // The fixed mobile browser string comes first, then the app's own user_agent resource,
        // separated by a space.
        getWebView().settings.userAgentString = "$mobileUserAgent $userAgent"
        getWebView().settings.javaScriptEnabled = true
        // Both objects become JavaScript globals under these names for pages the WebView loads;
        // page scripts must call them by exactly these names.
        getWebView().addJavascriptInterface(googlePayWebInterface, "JomaShopNativeGooglePayApiV1")
        getWebView().addJavascriptInterface(garlaliaNotificationsApi, "GarlaliaNativeNotificationsApi")

        getWebView().settings.domStorageEnabled = true

        val key = "braze_device_id_${brazeDeviceId}"
        // A null or blank stored value counts as absent and triggers a network lookup.
        val existingBrazeId = preferencesHelper.sharedPreferences.getString(key, "")

        if (existingBrazeId.isNullOrBlank()) {
            // Runs on the main thread so injectBrazeId can touch the WebView; a null result
            // injects nothing and leaves the preference unset, so the next launch asks again.
            CoroutineScope(Dispatchers.Main).launch {
                fetchBrazeId(brazeDeviceId)?.let { injectBrazeId(it) } // Suspension point
            }
        } else {
            injectBrazeId(existingBrazeId)
        }

// Set up WebViewClient with callbacks
        getWebView().webViewClient = SpinnerWebViewClient(
            spinnerView,
            PageStartedHandler(0, this), // Passing the page started callback
            PageFinishedHandler(this) // Passing the page finished callback
        )

        // Runs last because it needs garlaliaInitUrl and the fully configured WebView.
        handleIntent(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Check if the key event was the BACK key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getWebView().canGoBack()) {
                // If there is page history, simulate a browser back feature
                getWebView().goBack()
                return true
            }
        }
        // Other keys, and BACK on the first page, get the activity's own handling
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val newUrl = extractUrl(intent)
        // An intent without any URL is ignored here, whereas handleIntent would fall back to the
        // init URL.
        if (intent != null && newUrl != null) {
            handleIntent(intent)
        }
    }

    /**
     * Wraps window.fetch once per page context: the __garlalia_brazeId flag stops a later call,
     * even with another id, from wrapping again. Requests whose URL starts with init_url plus
     * "/graphql" or the relative "/graphql" get an X-Braze-Id header, added to init's headers or
     * to headers copied from a Request input. JSONObject.quote turns the id into an escaped
     * JavaScript string literal.
     */
    internal fun injectBrazeId(brazeId: String) {
        val brazeJs = """
            (function() {
                if (window.__garlalia_brazeId) {
                    return;
                }
                window.__garlalia_brazeId = ${JSONObject.quote(brazeId)};
                var originalFetch = window.fetch;
                window.fetch = function(input, init) {
                    // A Request object carries its own URL and headers
                    const url = (input && input.url) || String(input || "");
                    if (url.startsWith("${getString(R.string.init_url)}/graphql") || url.startsWith("/graphql")){
                        init = init || {};
                        init.headers = init.headers || (input.headers ? Object.fromEntries(input.headers) : {});
                        init.headers['X-Braze-Id'] = window.__garlalia_brazeId;
                    }
                    return originalFetch(input, init);
                };
            })();
        """
        getWebView().evaluateJavascript(brazeJs, EvaluateJavascriptCallback())

        // Store the braze_id in preferences for later use.
        val preferencesHelper = getPreferencesHelper()
        // The id is stored under braze_device_id_<deviceId>, the key onCreate checks, so later
        // launches on this device skip the fetch.
        val deviceId = Braze.getInstance(this).deviceId
        val key = "braze_device_id_${deviceId}"

        val editor = preferencesHelper.sharedPreferences.edit()
        editor.putString(key, brazeId)
        editor.apply()
    }

    // hybrid link
    fun handleIntent(intent: Intent) {
        // With no URL in the intent the init URL is used.
        var url = extractUrl(intent) ?: garlaliaInitUrl.toString()

        val convertedUrl = Pattern
            .compile("garlalia://", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            .matcher(url)
            .replaceAll("https://")

        // The two native actions match only these exact strings, so a trailing slash or path falls
        // through to the URL checks.
        if (convertedUrl == "https://native-app-review") {

            // In-App-Review
            val reviewManager =
                ReviewHelper(ReviewManagerImpl(applicationContext ?: this))

            // The review flow runs on its own while the WebView shows the init URL.
            reviewManager.requestReviewFlow().addOnCompleteListener(OnReviewFlowCompleteListener(reviewManager, 7, this))
            getWebView().loadUrl(garlaliaInitUrl.toString())

        } else if (convertedUrl == "https://open-app-settings") {

            // open app notification settings
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            // Opens the system notification settings screen for the package named here.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.garlalia.app")
            startActivity(intent)

        } else if (!isAppUrl(convertedUrl)) {
            // Only pages of the app's own site are shown in the WebView
            if (getWebView().url == null) {
                // A foreign URL is ignored once a page is shown; only an empty WebView gets the
                // init URL instead.
                getWebView().loadUrl(garlaliaInitUrl.toString())
            }
        } else if (getWebView().url == null || getWebView().url != convertedUrl) {
            // Load the intent URL itself
            getWebView().loadUrl(convertedUrl)
        }
    }

    /**
     * Accepts a URL whose scheme is https or the init URL's scheme, and whose host equals the init
     * host or ends with a dot plus it, ignoring case. With init host H, "H" and "m.H" pass while
     * "xH" fails because the dot is required; a URL without host or scheme, or an init URL without
     * host, is rejected.
     */
    private fun isAppUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        val baseHost = garlaliaInitUrl.host ?: return false
        val scheme = uri.scheme ?: return false
        val schemeAllowed = scheme.equals("https", ignoreCase = true) ||
            scheme.equals(garlaliaInitUrl.scheme, ignoreCase = true)
        return schemeAllowed &&
            (host.equals(baseHost, ignoreCase = true) || host.endsWith(".$baseHost", ignoreCase = true))
    }

    /**
     * Every error is handed to the page's Google Pay bridge through rejectPrompt.
     */
    override fun onBraintreeError(error: Exception) {
        if (error is PaymentFlowException) {
            googlePayWebInterface.rejectPrompt(error)
        } else {
            googlePayWebInterface.rejectPrompt(error)
        }
    }
}
