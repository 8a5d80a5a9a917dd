/*
 * Bundles many unrelated request, callback and factory roles into one class: each constructor
 * fills the five untyped slots in its own order and fixes kind, and each method reads the slots in
 * the order that kind's constructor used. The kind 0 constructor loads the context, option
 * strings, project id and heartbeat provider. exchangeAppCheckToken then uses these to build an
 * App Check exchange URL and hands it to sendRequest, which updates a caller-owned throttle object
 * so that repeated failures back off. Kinds 7, 8 and 9 act as callbacks whose q and zza pass
 * lookup results and errors to a stored callback or backend. Other kinds back manifest-driven
 * token requests, HTTP header building, a persisted topic operation queue, event dispatch and key
 * validation.
 */
package app.firebase.messaging

import B1.E_2

import C2.f_2
import C2.j_2

import G3.u_2
import G3.w_2

import J2.J_2

import K3.X_2
import K3.o0_2

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import N3.s_2

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import app.codec.MessageCodec
import app.finalizer.FinalizationListener
import app.pigeon.GeocodingRegistrar
import app.pigeon.InstanceManager
import app.transport.PayloadTransformer

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.AndroidUtilsLight
import com.google.android.gms.common.util.Hex
import com.google.android.gms.common.util.Strings
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.android.gms.internal.firebase_auth_api.B_2
import com.google.android.gms.internal.firebase_auth_api.I_2
import com.google.android.gms.internal.firebase_auth_api.M1_2
import com.google.android.gms.internal.firebase_auth_api.P_2
import com.google.android.gms.internal.firebase_auth_api.R0_2
import com.google.android.gms.internal.firebase_auth_api.W1_2
import com.google.android.gms.internal.firebase_auth_api.Y3_2
import com.google.android.gms.internal.firebase_auth_api.e2_2
import com.google.android.gms.internal.firebase_auth_api.i0_2
import com.google.android.gms.internal.firebase_auth_api.j0_2
import com.google.android.gms.internal.firebase_auth_api.k0_2
import com.google.android.gms.internal.firebase_auth_api.n0_2
import com.google.android.gms.internal.firebase_auth_api.r4
import com.google.android.gms.internal.firebase_auth_api.w0_2
import com.google.android.gms.internal.measurement.O6
import com.google.android.gms.internal.measurement.l7
import com.google.android.gms.internal.measurement.z5_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuthRegistrar
import com.google.firebase.inject.Provider

import d2.S0_2

import h1.q_2

import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor

import kotlin.math.min
import kotlin.math.pow

import org.json.JSONException
import org.json.JSONObject

import s2.T_2

// Holds five untyped slots whose meaning depends on [kind].
class FirebaseRequestHandler(
    var first: Any?,
    var second: Any?,
    var third: Any?,
    var fourth: Any?,
    var fifth: Any?,
    val kind: Int,
    ) : ComponentFactory<Any?>,

    M3.b_2,

    P_2,

    j1.b_2 {

    /**
     * Leaves every slot null, so only methods that fill their slot lazily, such as getCodec, can
     * be used without setting slots first.
     */
    constructor(kind: Int) : this(
        first = null,
        second = null,
        third = null,
        fourth = null,
        fifth = null,
        kind = kind
    )

    /**
     * Kind 7 layout: request in first, user in second, backend in third, token in fourth, callback
     * in fifth; q reads this order, and zza forwards errors to the fifth slot.
     */
    constructor(
        request: Z2.d_2,
        backend: B_2,
        callback: P_2,
        user: k0_2,
        token: n0_2,
        helper: Y3_2
    ) : this(
        first = request,
        second = user,
        third = backend,
        fourth = token,
        fifth = callback,
        kind = 7
    )

    /**
     * Kind 8 layout: callback in first, backend in second, token in third, request in fourth,
     * helper in fifth; q passes all of these on when a user is found, and zza reports errors to
     * the first slot.
     */
    constructor(
        request: Z2.d_2,
        backend: B_2,
        callback: P_2,
        token: n0_2,
        helper: Y3_2
    ) : this(
        first = callback,
        second = backend,
        third = token,
        fourth = request,
        fifth = helper,
        kind = 8
    )

    /**
     * Kind 1 layout, used by isInstallationIdEnabled and requestToken: the first slot gets a new
     * S1.d_2 built from the context and fixed constants, the app goes in second, installations in
     * third, rpc in fourth and metadata in fifth.
     */
    constructor(
        context: Context,
        app: u2.g_2,
        installations: A3.f_2,
        rpc: B1.h_2,
        metadata: w_2
    ) : this(
        first = S1.d_2(
            context,
            S1.d_2.l,
            com.google.android.gms.common.api.b_2.u,
            com.google.android.gms.common.api.h_2.c
        ),
        second = app,
        third = installations,
        fourth = rpc,
        fifth = metadata,
        kind = 1
    )

    /**
     * Kind 9 layout: callback in first, attribute in second, token in third, backend in fourth,
     * outer in fifth; q's default branch and zza's default branch depend on this order.
     */
    constructor(
        outer: com.google.android.gms.internal.firebase_auth_api.j_2,
        callback: com.google.android.gms.internal.firebase_auth_api.j_2,
        token: n0_2,
        attribute: String?,
        backend: B_2
    ) : this(
        first = callback,
        second = attribute,
        third = token,
        fourth = backend,
        fifth = outer,
        kind = 9
    )

    /**
     * Kind 12: starts with a fresh ConcurrentHashMap in first, and fourth stays null until the
     * body runs.
     */
    constructor(
        tracker: T_2,
        measurement: O6,
        map: HashMap<*, *>
    ) : this(
        first = ConcurrentHashMap<Any, Any>(),
        second = tracker,
        third = measurement,
        fourth = null,
        fifth = map,
        kind = 12
    ) {
        // Preconditions.checkArgument throws IllegalArgumentException for an empty map, so no
        // instance is built from one.
        Preconditions.checkArgument(!map.isEmpty())
        // Fourth is assigned only after the map check passes.
        fourth = z5_2.c
    }

    /**
     * Kind 11 stores the key fields unchecked; createValidated runs the checks before calling this
     * constructor.
     */
    constructor(
        typeUrl: String,
        keyParameters: R0_2,
        serializedKey: W1_2,
        mutation: e2_2,
        idRequirement: Int?
    ) : this(
        first = keyParameters,
        second = typeUrl,
        third = serializedKey,
        fourth = mutation,
        fifth = idRequirement,
        kind = 11
    )

    /**
     * Kind 6: the third slot gets an InstanceManager wired to the same binaryMessenger, and the
     * fourth slot stays null so getCodec can fill it on first use.
     */
    constructor(
        binaryMessenger: I4.f_2,
        context: Context,
        pigeonApi: c5.q_2
    ) : this(
        first = context,
        second = binaryMessenger,
        third = InstanceManager(FinalizationListener(GeocodingRegistrar(binaryMessenger), 26), 0.toByte()),
        fourth = null,
        fifth = pigeonApi,
        kind = 6
    )

    /**
     * Kind 10, used by addHeaders: second holds the client version prefix, so s = "1.0" gives
     * "Android/Fallback/1.0"; the fourth slot starts null and caches package identity later.
     */
    constructor(context: Context, app: u2.g_2, s: String) : this(
        first = context,
        second = "Android/Fallback/$s",
        third = null,
        fourth = null,
        fifth = app,
        kind = 10
    ) {
        E_2.h(context)
        E_2.h(app)
    }

    /**
     * Kind 2 is the topic operation queue: preferences in first, the preferences key in second,
     * the "," delimiter in third, the in-memory deque in fourth and the executor in fifth.
     */
    constructor(
        preferences: SharedPreferences,
        threadPoolExecutor: ScheduledThreadPoolExecutor
    ) : this(
        first = preferences,
        second = "topic_operation_queue",
        third = ",",
        fourth = ArrayDeque<String>(),
        fifth = threadPoolExecutor,
        kind = 2
    )

    /**
     * Kind 0 layout, read by sendRequest and exchangeAppCheckToken: context in first, options.a in
     * second, options.b in third, options.h in fourth and heartbeat provider in fifth.
     */
    constructor(app: u2.g_2) : this(
        first = null,
        second = null,
        third = null,
        fourth = null,
        fifth = null,
        kind = 0
    ) {
        app.a()
        val context = app.a
        app.a()
        val options = app.c
        val heartbeatProvider = (app.c(f_2::class.java) as f_2).b
        E_2.h(context)
        E_2.h(options)
        E_2.h(heartbeatProvider)
        first = context
        second = options.a
        third = options.b
        fourth = options.h
        // Fourth ends up as a %s argument in the exchange URL, so construction fails with
        // IllegalArgumentException when options.h is null.
        if (fourth == null) {
            throw IllegalArgumentException("FirebaseOptions#getProjectId cannot be null.")
        }
        fifth = heartbeatProvider
    }

    /**
     * All five slots must hold Qualified values when this runs.
     */
    override fun create(container: ComponentContainer): Any? {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            first as Qualified<*>?,
            second as Qualified<*>?,
            third as Qualified<*>?,
            fourth as Qualified<*>?,
            fifth as Qualified<*>?,
            container
        )
    }

    /**
     * Builds an object from the five stored providers; kind picks which of three constructors is
     * called and how each slot is unwrapped.
     */
    override fun get(): Any? {
        when (kind) {
            4 -> {
                val app = (first as M3.c_2).b as u2.g_2?
                val installations = (second as M3.d_2).get() as A3.f_2?
                val settings = (third as M3.d_2).get() as N3.m_2?
                val sessionGenerator = (fourth as M3.d_2).get() as K3.l_2?
                val backgroundContext = (fifth as M3.d_2).get() as R5.i_2?
                return X_2(app, installations, settings, sessionGenerator, backgroundContext)
            }
            5 -> {
                val sessionSource = (first as M3.d_2).get() as o0_2?
                val installations = (second as M3.d_2).get() as A3.f_2?
                val appInfo = (third as M3.d_2).get() as K3.b_2?
                val settingsFetcher = (fourth as M3.d_2).get() as N3.g_2?
                val settingsCache = (fifth as M3.d_2).get() as s_2?
                return N3.e(sessionSource, installations, appInfo, settingsFetcher, settingsCache)
            }

            else -> {
                // Unlike the other slots, the third slot is read through S0_2 rather than N5.a_2;
                // the resulting m1.a_2 is the scheduler type that sendEvent expects.
                val executor = (first as N5.a_2).get() as Executor?
                val registry = (second as N5.a_2).get() as i1.f_2?
                val scheduler = (third as S0_2).get() as n1.c_2?
                val store = (fourth as N5.a_2).get() as o1.d_2?
                val guard = (fifth as N5.a_2).get() as p1.c_2?
                return m1.a_2(executor, registry, scheduler, store, guard)
            }
        }
    }

    /**
     * Reads the opt-in flag from the kind 1 app's manifest metadata; it is false when the package
     * manager is null, when there is no metadata, when the key is absent or when the package is
     * not found.
     */
    val isInstallationIdEnabled: Boolean
        get() {
            // Read the opt-in flag from the application's manifest metadata.
            val app = second as u2.g_2
            app.a()
            val context = app.a
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val appInfo = packageManager.getApplicationInfo(
                        context.packageName, PackageManager.GET_META_DATA
                    )
                    val metaData = appInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                        return metaData.getBoolean("firebase_messaging_installation_id_enabled")
                    }
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
                // This shouldn't happen since we're getting info for our own package.
            }
            return false
        }

    /**
     * Posts content as JSON and returns the response body. The fifth slot must be a heartbeat
     * Provider and the first slot a Context, as in kind 0. On a non-2xx response it advances
     * throttle.b and sets throttle.c to the earliest retry time before throwing. A successful
     * response resets the throttle only when create is true.
     */
    @Throws(IOException::class, JSONException::class, u2.j_2::class)
    fun sendRequest(url: URL, content: ByteArray, throttle: j_2, create: Boolean): String {
        val connection = url.openConnection() as HttpURLConnection

        return try {

            connection.run {
                doOutput = true
                // Fixed-length streaming requires the body written below to be exactly
                // content.size bytes.
                setFixedLengthStreamingMode(content.size)
                setRequestProperty("Content-Type", "application/json")

                val heartbeatInfo = (fifth as Provider<*>).get() as x3.e?
                var heartbeatHeaderValue: String? = null

                if (heartbeatInfo != null) {
                    try {
                        heartbeatHeaderValue = Tasks.await((heartbeatInfo as x3.c_2).b())
                    } catch (e: Exception) {
                        Log.w("C2.i", "Unable to get heartbeats!")
                    }
                }

                // The heartbeat header is sent only when the provider returned a value; if the
                // provider fails, the failure is logged and the request goes ahead without the
                // header.
                heartbeatHeaderValue?.let {
                    setRequestProperty("X-Firebase-Client", it)
                }

                setRequestProperty(
                    "X-Android-Package",
                    (first as Context).packageName
                )
                setRequestProperty("X-Android-Cert", getCertFingerprint())

                BufferedOutputStream(outputStream, content.size).use {
                    it.write(content, 0, content.size)
                }

                val code = responseCode
                // Error responses are read from errorStream so the API's JSON error body can be
                // parsed below.
                val stream: InputStream = if (code in 200..299) {
                    inputStream
                } else {
                    errorStream
                }

                val output = StringBuilder()

                output.let {
                    // Lines are joined with no separator, which does not affect JSON parsing.
                    stream.bufferedReader().useLines { sequence ->
                        sequence.forEach {
                            output.append(it)
                        }
                    }
                }

                val response = output.toString()
                if (code !in (200..299)){
                    // throttle.b counts consecutive failures and feeds the exponent of the backoff
                    // below.
                    throttle.b++

                    throttle.c = if (code == 400 || code == 404){
                        // 400 and 404 block retries for 24 hours (86,400,000 ms) regardless of the
                        // failure count.
                        System.currentTimeMillis() + 24 * 60 * 60 * 1000L
                    }else{
                        // The exponent is b times a factor in [1, 1.5): b = 1 gives 2000 to about
                        // 2828 ms, and b = 3 gives 8000 to about 22,627 ms.
                        val backoffMillis = (2.0.pow(throttle.b * (1.0 + Math.random() * 0.5)) * 1000.0).toLong()

                        // The wait is capped at four hours (14,400,000 ms), which takes over once
                        // b reaches about 14.
                        System.currentTimeMillis() + min(backoffMillis, 4 * 60 * 60 * 1000L)
                    }

                    // optString returns the nested "error" object as JSON text, which is then
                    // parsed again; a body that is not JSON throws JSONException instead of the
                    // API error.
                    val error = JSONObject(response).optString("error")
                    val errorObject = JSONObject(error)
                    val errorCode = errorObject.optInt("code")
                    val message = errorObject.optString("message")

                    throw u2.j_2(
                        "Error returned from API. code: $errorCode body: $message"
                    )
                } else if (create){
                    // -1 is always below the current time, so the check in exchangeAppCheckToken
                    // lets the next call through.
                    throttle.b = 0L
                    throttle.c = -1L
                }

                response
            }

        } finally {
            connection.disconnect()
        }

    }

    /**
     * Exchanges an already-encoded attestation body for an App Check token. type picks the
     * endpoint: 2 is debug, 3 is Play Integrity, 4 is reCAPTCHA Enterprise, and anything else
     * throws. The URL is filled from the fourth, third and second slots in that order, so the slot
     * order set by the kind 0 constructor matters.
     */
    @Throws(IOException::class,
        JSONException::class,
        u2.j_2::class)
    fun exchangeAppCheckToken(rBase64Url: ByteArray, type: Int, throttle: j_2): MessagingInput {
        // Check if we are currently throttling requests.
        if (throttle.c > System.currentTimeMillis()) {
            // Fails fast while a backoff set by sendRequest is still running, without touching the
            // network.
            throw u2.j_2("Too many attempts.")
        }

        val url = URL(
            String.format(
                when (type) {
                    2 -> {
                        "https://firebaseappcheck.googleapis.com/v1/projects/%s/apps/%s:exchangeDebugToken?key=%s"
                    }

                    3 -> {
                        "https://firebaseappcheck.googleapis.com/v1/projects/%s/apps/%s:exchangePlayIntegrityToken?key=%s"
                    }

                    4 -> {
                        "https://firebaseappcheck.googleapis.com/v1/projects/%s/apps/%s:exchangeRecaptchaEnterpriseToken?key=%s"
                    }

                    else -> throw IllegalArgumentException("Unknown token type.")
                }, fourth as String?, third as String?, second as String?
            )
        )

        // Send exchange request.
        val response = sendRequest(url, rBase64Url, throttle, true)

        // Parse exchange response.
        val json = JSONObject(response)
        // emptyToNull maps a missing key, which optString returns as an empty string, to null so
        // the check below catches it.
        val token = Strings.emptyToNull(json.optString("token"))
        val ttl = Strings.emptyToNull(json.optString("ttl"))

        // Check values are valid.
        if (token == null || ttl == null) {
            throw u2.j_2("Unexpected server response.")
        }

        return MessagingInput().apply {
            this.token = token
            this.ttl = ttl
        }
    }

    // Lazily creates and caches the instance kept in the fourth slot.
    fun getCodec(): MessageCodec {
        // The cast succeeds while the slot is null, so the first call builds the codec and later
        // calls return the same instance.
        if (fourth as c5.f_2? == null) {
            fourth = c5.f_2(this)
        }
        return fourth as c5.f_2
    }

    /**
     * Returns the uppercase hex of the app's signing certificate hash, or null (after logging)
     * when the hash is unavailable or the package is not found; sendRequest sends it as
     * X-Android-Cert.
     */
    fun getCertFingerprint(): String? {
        try {
            val packageName = (first as Context).packageName

            val hash: ByteArray = (first as Context).let {
                AndroidUtilsLight.getPackageCertificateHashBytes(it, packageName)
            } ?: run {
                Log.e("C2.i", "Could not get fingerprint hash for package: " + packageName)
                return null
            }

            return Hex.bytesToStringUppercase(hash)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("C2.i", "No such package: " + (first as Context).packageName, e)
            return null
        }
    }

    /**
     * Uses the kind 1 layout. When the manifest flag is on and c() on the fifth slot returns at
     * least 261200000, it chains two u_2 steps after the installations task on a new single-thread
     * executor. Otherwise it calls rpc.r with an empty Bundle and the flag.
     */
    fun requestToken(): Task<*> {
        val enabled = isInstallationIdEnabled
        if (enabled && (fifth as w_2).c() >= 261200000) {
            val service = Executors.newSingleThreadExecutor(NamedThreadFactory("Firebase-Messaging-Network-Io"))
            return (third as A3.e).d()
                .continueWithTask(service, u_2(this, service, 1))
                .continueWithTask(service, u_2(this, service, 0))
        }
        val rpc = fourth as B1.h_2
        return rpc.r(w_2.b(rpc.a_3), Bundle(), enabled)
            .continueWith(v0.d_2(), B2.a_2(rpc, 5))
    }

    /**
     * Posts through the Activity's own runOnUiThread when the first slot holds one; otherwise,
     * including when it is null, it posts to a main-looper Handler.
     */
    fun runOnMainThread(runnable: Runnable) {
        val context = first as Context?
        if (context is Activity) {
            context.runOnUiThread(runnable)
            return
        }
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * Builds the event from the slots (destination in first, name in second, encoding in third,
     * transformer in fourth, runtime in fifth) and runs delivery on the executor of the runtime's
     * scheduler. The scheduler must be an m1.a_2, the type that get() builds by default.
     */
    fun sendEvent(event: e1.a_2, callback: e1.g_2) {
        val runtime = fifth as q_2
        val destination = first as h1.j_2
        val eventName = second as String?
        val transformer = fourth as PayloadTransformer? ?: throw NullPointerException("Null transformer")
        val encoding = third as e1.c_2?
        val scheduler = runtime.c
        val eventContext = destination.b(event.b)
        val builder = l7()
        builder.f = HashMap()
        builder.d = runtime.a.b()
        builder.e = runtime.b.b()
        builder.a = eventName
        // The transformer's output must be a ByteArray; any other result throws ClassCastException
        // here.
        builder.c = h1.m_2(encoding, transformer.apply(event.a) as ByteArray)
        builder.b = null
        val product = event.c
        if (product != null) {
            // Product data is copied only when the event carries it; otherwise builder.F is left
            // unset.
            builder.F = product.a
        }
        val builtEvent = builder.b()
        val defaultScheduler = scheduler as m1.a_2
        defaultScheduler.b.execute(N4.k_2(defaultScheduler, eventContext, callback, builtEvent, 11))
    }

    /**
     * Sets identity, locale, heartbeat and App Check headers on a connection using the kind 10
     * layout. The package name and certificate are computed once and cached in the fourth slot for
     * later calls.
     */
    fun addHeaders(connection: HttpURLConnection) {
        val app = fifth as u2.g_2
        val clientVersion = h1.a_2.h(second as String?, "/FirebaseCore-Android")
        if (fourth as B1.l_2? == null) {
            val context = first as Context
            val packageName = context.packageName
            val packageIdentity = B1.l_2()
            E_2.e(packageName)
            packageIdentity.a = packageName
            try {
                val hash = AndroidUtilsLight.getPackageCertificateHashBytes(context, packageName)
                if (hash == null) {
                    // With no single certificate hash available, the cert field is stored as null,
                    // so X-Android-Cert is set to null.
                    T0.e.C("single cert required: ", packageName, "FBA-PackageInfo")
                    packageIdentity.b = null
                } else {
                    packageIdentity.b = Hex.bytesToStringUppercase(hash)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                T0.e.C("no pkg: ", packageName, "FBA-PackageInfo")
                packageIdentity.b = null
            }
            fourth = packageIdentity
        }
        // Both identity headers come from the cached object, so a package rename is not seen until
        // the fourth slot is cleared.
        connection.setRequestProperty("X-Android-Package", (fourth as B1.l_2).a)
        connection.setRequestProperty("X-Android-Cert", (fourth as B1.l_2).b)
        connection.setRequestProperty("Accept-Language", r4.o())
        connection.setRequestProperty("X-Client-Version", clientVersion)
        // Sent before third is cleared at the end of this method, so only the first call sends the
        // locale and later calls send null.
        connection.setRequestProperty("X-Firebase-Locale", third as String?)
        app.a()
        connection.setRequestProperty("X-Firebase-GMPID", app.c.b)

        val heartbeatRegistrar = app.c(J_2::class.java) as J_2?
        var heartbeat: String? = null
        if (heartbeatRegistrar != null) {
            val heartbeatInfo = heartbeatRegistrar.c.get() as x3.e?
            if (heartbeatInfo != null) {
                try {
                    // Only ExecutionException and InterruptedException are caught; in either case
                    // heartbeat stays null.
                    heartbeat = Tasks.await((heartbeatInfo as x3.c_2).b())
                } catch (e: ExecutionException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                } catch (e: InterruptedException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                }
            }
        }
        // Unlike the App Check header below, this header is set even when heartbeat is null.
        connection.setRequestProperty("X-Firebase-Client", heartbeat)

        val appCheckRegistrar = app.c(J_2::class.java) as J_2?
        var appCheckToken: String? = null
        if (appCheckRegistrar != null) {
            val tokenProvider = appCheckRegistrar.b.get() as E2.a_2?
            if (tokenProvider != null) {
                try {
                    // false is passed as the argument to a(); tokenResult must be a MessagingReply
                    // or a ClassCastException escapes the catches.
                    val tokenResult = Tasks.await((tokenProvider as f_2).a(false)) as MessagingReply
                    val error = tokenResult.error
                    // A token error is only logged. Whatever tokenResult.token holds is still used,
                    // and the header is added only when that value is non-empty.
                    if (error != null) {
                        Log.w(
                            "LocalRequestInterceptor",
                            "Error getting App Check token; using placeholder token instead. Error: $error"
                        )
                    }
                    appCheckToken = tokenResult.token
                } catch (e: ExecutionException) {
                    T0.e.C("Unexpected error getting App Check token: ", e.message, "LocalRequestInterceptor")
                } catch (e: InterruptedException) {
                    T0.e.C("Unexpected error getting App Check token: ", e.message, "LocalRequestInterceptor")
                }
            }
        }
        // Skips the header when the token is null or empty, for example after a caught exception.
        if (!TextUtils.isEmpty(appCheckToken)) {
            connection.setRequestProperty("X-Firebase-AppCheck", appCheckToken)
        }
        // The locale slot is emptied after use.
        third = null
    }

    /**
     * Handles a successful lookup result differently for each kind: kind 7 applies the request's
     * edits to the user and saves it, kind 8 forwards the first returned user, and kind 9 builds a
     * new request for that user.
     */
    override fun q(result: I_2?) {
        when (kind) {
            7 -> {
                val user = second as k0_2
                val response = result as w0_2
                val request = first as Z2.d_2

                E_2.e("EMAIL")
                // A field named in the request's G.a set is cleared on the user; otherwise a
                // non-null request value replaces it, and a null value leaves the user's field
                // unchanged.
                if (request.G.a.contains("EMAIL")) {
                    user.b = null
                } else {
                    val email = request.d
                    if (email != null) {
                        user.b = email
                    }
                }

                E_2.e("DISPLAY_NAME")
                if (request.G.a.contains("DISPLAY_NAME")) {
                    user.d = null
                } else {
                    val displayName = request.c
                    if (displayName != null) {
                        user.d = displayName
                    }
                }

                E_2.e("PHOTO_URL")
                if (request.G.a.contains("PHOTO_URL")) {
                    user.e = null
                } else {
                    val photoUrl = request.F
                    if (photoUrl != null) {
                        user.e = photoUrl
                    }
                }

                if (!TextUtils.isEmpty(request.e)) {
                    E_2.e(Base64.encodeToString("redacted".toByteArray(), Base64.DEFAULT))
                }

                E_2.e("delete_passkey")
                // A delete_passkey entry sets user.m to the fixed M1_2.e value.
                if (request.G.a.contains("delete_passkey")) {
                    val passkeyState = M1_2.e
                    E_2.h(passkeyState)
                    user.m = passkeyState
                }

                // The user's provider list is always replaced, and becomes empty when the response
                // has none.
                val list = response.b?.a ?: ArrayList()

                val providers = j0_2()
                user.f = providers
                providers.a.addAll(list)

                val backend = third as B_2
                var token = fourth as n0_2

                E_2.h(token)

                val refreshToken = response.c
                val accessToken = response.d

                // The token is replaced only when both the refresh and access tokens are
                // non-empty; the new token keeps the old token's d field.
                if (!TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(accessToken)) {

                    val expiresIn = response.e

                    token = n0_2(accessToken, refreshToken, expiresIn, token.d)

                }

                backend.p(token, user)

            }

            8 -> {
                val callback = first as P_2

                val users = (result as i0_2).a.a

                // Only the first user in the list is used; a null or empty list reports "No users"
                // to the callback.
                if (users != null && !users.isEmpty()) {
                    val helper = fifth as Y3_2?
                    val backend = second as B_2?
                    val token = third as n0_2?
                    val user = users[0] as k0_2?
                    Y3_2.v(
                        fourth as Z2.d_2?,
                        backend,
                        callback,
                        user,
                        token,
                        helper
                    )
                } else {
                    callback.zza("No users")
                }

            }

            else -> {
                val callback = first as com.google.android.gms.internal.firebase_auth_api.j_2

                val users = (result as i0_2).a.a

                // Kind 9 path: builds a request carrying the stored access token and adds the
                // attribute to H.a before forwarding the first user.
                if (users != null && !users.isEmpty()) {
                    val user = users[0] as k0_2?
                    val request = Z2.d_2(1)
                    val accessToken = (third as n0_2).b
                    E_2.e(accessToken)
                    request.b = accessToken
                    val attribute = second as String?
                    E_2.e(attribute)
                    request.H.a.add(attribute)
                    val helper = (fifth as com.google.android.gms.internal.firebase_auth_api.j_2).d
                    Y3_2.v(
                        request,
                        fourth as B_2?,
                        callback,
                        user,
                        third as n0_2?,
                        helper
                    )
                } else {
                    // The message here ends with a period, unlike the kind 8 message.
                    callback.zza("No users.")
                }
            }
        }
    }

    /**
     * Only kind 17 prints its slots by name; every other kind uses the default identity string.
     */
    override fun toString(): String {
        return when (kind) {
            17 -> "RemoteEvent{snapshotVersion=" + (first as q3.n_2?) +
                ", targetChanges=" + (second as Map<*, *>?) +
                ", targetMismatches=" + (third as Map<*, *>?) +
                ", documentUpdates=" + (fourth as Map<*, *>?) +
                ", resolvedLimboDocuments=" + (fifth as Set<*>?) + "}"

            else -> super.toString()
        }
    }

    /**
     * Reports an error to the callback slot for each kind's layout; the default (kind 9) turns the
     * message into a Status and passes it to the backend in the fourth slot.
     */
    override fun zza(s: String?) {
        when (kind) {
            7 -> {
                (fifth as P_2).zza(s)
            }

            8 -> {
                (first as P_2).zza(s)
            }

            else -> {
                val status: Status = E6.a_2.o0(s)
                (fourth as B_2).a(status)
            }
        }

    }


    companion object {

        /**
         * Rebuilds the in-memory queue from the stored delimited string while holding the deque's
         * lock. "a,,b" yields a and b because empty pieces are skipped. A stored value without a
         * comma, such as "a", returns an empty queue.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun loadTopicQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): FirebaseRequestHandler {
            val topicOperationQueue = FirebaseRequestHandler(preferences, executor)

            synchronized(topicOperationQueue.fourth as ArrayDeque<String>) {
                (topicOperationQueue.fourth as ArrayDeque<String>).clear()

                val topicOperationsString = (topicOperationQueue.first as SharedPreferences)
                    .getString(topicOperationQueue.second as String?, "") ?: ""

                if (TextUtils.isEmpty(topicOperationsString)
                    || !topicOperationsString
                        .contains(topicOperationQueue.third as String)
                ) {
                    // return early as there aren't any operations to load into the queue.
                    return topicOperationQueue
                }

                val regexpDelimiter = topicOperationQueue.third as String

                val topicOperations = topicOperationsString.split(regexpDelimiter.toRegex())

                if (topicOperations.isEmpty()) {
                    // user might have entered an invalid separator.
                    Log.e(
                        "FirebaseMessaging",
                        (
                                "Corrupted queue. Please check the queue contents" +
                                        " and item separator provided"
                                )
                    )
                }

                for (operation in topicOperations) {
                    if (!TextUtils.isEmpty(operation)) {
                        (topicOperationQueue.fourth as ArrayDeque<String>).add(operation)
                    }
                }
            }
            return topicOperationQueue
        }

        /*
         * There could be different kinds of exceptions for when a failure occurs in a task.
         * This method attempts to extract the exception for the task, if exists.
         */
        @JvmStatic
        fun getTaskException(task: Task<*>): Exception {
            // Returns the task's own exception when it has one, and otherwise wraps a generic
            // RuntimeException in an ExecutionException so the caller always gets a non-null
            // value.
            return task.exception ?: ExecutionException(RuntimeException("Unexpected Error"))
        }

        /**
         * Logs the class name, message and full stack trace as one error entry.
         */
        @JvmStatic
        fun logThrowable(t: Throwable) {
            Log.e(
                "WebChromeClientImpl",
                "${t.javaClass.simpleName}, Message: ${t.message}, Stacktrace: ${Log.getStackTraceString(t)}"
            )
        }

        /**
         * Checks the key fields and builds a kind 11 instance. An idRequirement must be present
         * exactly when the mutation is not the RAW value e2_2.e. Every typeUrl character must lie
         * in '!'..'~', so a space is rejected just as a non-ASCII character is, and the error
         * reports the index of the first bad character.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun createValidated(
            typeUrl: String,
            keyParameters: R0_2,
            serializedKey: W1_2,
            mutation: e2_2,
            idRequirement: Int?,
        ): FirebaseRequestHandler {
            val raw = e2_2.e
            if (idRequirement != null && mutation == raw) {
                throw GeneralSecurityException("Cannot set idRequirement for OutputPrefixType RAW")
            }
            if (idRequirement == null && mutation != raw) {
                throw GeneralSecurityException("Cannot have null idRequirement unless OutputPrefixType is RAW")
            }

            for (i in typeUrl.indices) {
                val ch: Char = typeUrl[i]

                if (ch !in '!'..'~') {
                    throw GeneralSecurityException("typeURL $typeUrl contains non-ascii character at position $i")
                }
            }

            return FirebaseRequestHandler(typeUrl, keyParameters, serializedKey, mutation, idRequirement)
        }

    }
}
