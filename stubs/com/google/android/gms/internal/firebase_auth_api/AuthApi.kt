// Stand-ins for Firebase Auth's internal API (firebase_auth_api): requests, responses, callbacks and key types.
package com.google.android.gms.internal.firebase_auth_api

import app.firebase.messaging.FirebaseRequestHandler
import com.google.android.gms.common.api.Status
import java.util.Locale

// The back end: takes the updated token and user, or a failure.
interface B_2 {
    fun a(status: Status)
    fun p(token: n0_2, user: k0_2)
}

interface I_2

interface P_2 {
    fun q(result: I_2?)
    fun zza(s: String?)
}

// A callback that also holds the request helper.
abstract class j_2(val d: Y3_2?) : P_2

// Sends an account update request; its answer goes to a kind-7 handler.
fun interface Y3_2 {
    fun send(request: Z2.d_2, callback: P_2)

    companion object {
        @JvmStatic
        fun v(request: Z2.d_2?, backend: B_2?, callback: P_2, user: k0_2?, token: n0_2?, helper: Y3_2?) {
            helper!!.send(request!!, FirebaseRequestHandler(request, backend!!, callback, user!!, token!!, helper))
        }
    }
}

// Account lookup answer: the users.
class i0_2(val a: j0_2) : I_2

// Account update answer: providers, refresh token, access token, expiry.
class w0_2(val b: j0_2?, val c: String?, val d: String?, val e: Long?) : I_2

class j0_2 {
    val a: MutableList<Any?> = ArrayList()
}

// A user: email, display name, photo URL, providers, passkey state.
class k0_2 {
    var b: String? = null
    var d: String? = null
    var e: String? = null
    var f: j0_2? = null
    var m: M1_2? = null
}

// A token: access token, refresh token, expiry, issue time.
class n0_2(val b: String?, c: String?, e: Long?, val d: Long?)

enum class M1_2 { e }

object r4 {
    @JvmStatic
    fun o(): String? = Locale.getDefault().toLanguageTag()
}

class R0_2

class W1_2

// Output prefix types; e is RAW.
enum class e2_2 { a, e }
