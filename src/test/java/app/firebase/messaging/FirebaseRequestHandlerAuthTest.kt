package app.firebase.messaging

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.B_2
import com.google.android.gms.internal.firebase_auth_api.I_2
import com.google.android.gms.internal.firebase_auth_api.R0_2
import com.google.android.gms.internal.firebase_auth_api.W1_2
import com.google.android.gms.internal.firebase_auth_api.Y3_2
import com.google.android.gms.internal.firebase_auth_api.e2_2
import com.google.android.gms.internal.firebase_auth_api.i0_2
import com.google.android.gms.internal.firebase_auth_api.j0_2
import com.google.android.gms.internal.firebase_auth_api.j_2
import com.google.android.gms.internal.firebase_auth_api.k0_2
import com.google.android.gms.internal.firebase_auth_api.n0_2
import com.google.android.gms.internal.firebase_auth_api.w0_2
import java.security.GeneralSecurityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseRequestHandlerAuthTest {

    @Test
    fun authCallbacksUpdateUserOrForwardRequest() {
        val got = ArrayList<Any?>()
        val backend = object : B_2 {
            override fun a(status: Status) { got.add(status.statusMessage) }
            override fun p(token: n0_2, user: k0_2) { got.add(token); got.add(user) }
        }
        val cb = object : j_2(Y3_2 { r, c -> got.add(r); got.add(c) }) {
            override fun q(result: I_2?) {}
            override fun zza(s: String?) { got.add(s) }
        }
        // Kind 7: email deleted, display name changed, photo kept; both tokens given, so a new token.
        val request = Z2.d_2(1).apply { G.a.add("EMAIL"); c = "New" }
        val user = k0_2().apply { b = "a@b"; d = "Old"; e = "pic" }
        val providers = j0_2().apply { a.add("google.com") }
        FirebaseRequestHandler(request, backend, cb, user, n0_2("t0", "r0", 1L, 42L), cb.d!!)
            .q(w0_2(providers, "r1", "t1", 3600L))
        val token = got[0] as n0_2
        assertEquals(listOf(null, "New", "pic", listOf("google.com")), listOf(user.b, user.d, user.e, user.f!!.a))
        assertEquals(listOf("t1", 42L), listOf(token.b, token.d))
        assertSame(user, got[1])
        // Kind 9: a new request with the access token and the attribute goes to the helper.
        got.clear()
        val link = FirebaseRequestHandler(cb, cb, token, "EMAIL", backend)
        link.q(i0_2(j0_2().apply { a.add(user) }))
        val sent = got[0] as Z2.d_2
        assertEquals(listOf("t1", listOf("EMAIL"), 7), listOf(sent.b, sent.H.a, (got[1] as FirebaseRequestHandler).kind))
        // No users, and a failure as a Status to the backend; kind 8 tells its callback.
        link.q(i0_2(j0_2()))
        link.zza("boom")
        FirebaseRequestHandler(request, backend, cb, token, cb.d!!).q(i0_2(j0_2()))
        assertEquals(listOf("No users.", "boom", "No users"), got.subList(2, 5))
    }

    @Test
    fun remoteEventText() {
        val version = q3.n_2()
        val event = FirebaseRequestHandler(version, mapOf(1 to "a"), mapOf<Any, Any>(), mapOf(2 to "b"), setOf("d"), 17)
        assertEquals(
            "RemoteEvent{snapshotVersion=$version, targetChanges={1=a}, targetMismatches={}, " +
                "documentUpdates={2=b}, resolvedLimboDocuments=[d]}",
            event.toString()
        )
    }

    @Test
    fun createValidatedChecksPrefixAndTypeUrl() {
        fun make(url: String, prefix: e2_2, id: Int?) =
            FirebaseRequestHandler.createValidated(url, R0_2(), W1_2(), prefix, id)
        for (bad in listOf({ make("t", e2_2.e, 1) }, { make("t", e2_2.a, null) }, { make("a b", e2_2.a, 1) })) {
            assertThrows(GeneralSecurityException::class.java) { bad() }
        }
        val key = make("type.googleapis.com/k", e2_2.a, 7)
        assertEquals(listOf(11, "type.googleapis.com/k", e2_2.a, 7), listOf(key.kind, key.second, key.fourth, key.fifth))
    }
}
