/*
 * Tests FirebaseRequestHandler in four roles: adding headers, handling callbacks, producing event
 * text and validating keys. Each role is built through a different constructor on a Robolectric
 * application. Each test wires up stub providers or callbacks and drives one call on the handler.
 * It then compares recorded values, header strings or thrown exceptions with fixed expectations.
 * The callback test reuses one recording list across several handlers, so the order of calls
 * decides the indexes read back later.
 */
package app.firebase.messaging

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.firebase.inject.Provider
import java.net.HttpURLConnection
import java.net.URL
import java.security.GeneralSecurityException
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseRequestHandlerAuthTest {

    @Test
    fun addHeadersSetsAuthHeaders() {
        val context = RuntimeEnvironment.getApplication()
        val appCheck = C2.f_2(Provider { null }, MessagingReply("ac", null))
        val auth = J2.J_2(Provider { appCheck }, Provider { x3.c_2("hb") })
        // The app id "1:2:android:3" given here is expected back unchanged as X-Firebase-GMPID.
        val app = u2.g_2(context, u2.h_2("k", "1:2:android:3", "p"), mapOf(J2.J_2::class.java to auth))
        val handler = FirebaseRequestHandler(context, app, "9")
        // The value put in third is what the first connection carries as X-Firebase-Locale.
        handler.third = "fr"
        // Two connections are used so the second can show that X-Firebase-Locale is absent once
        // the first call has taken "fr".
        val conns = List(2) { URL("http://127.0.0.1/").openConnection() as HttpURLConnection }
        // Token and heartbeat are awaited, so off the main thread.
        thread { conns.forEach(handler::addHeaders) }.join()
        val names = listOf("X-Android-Package", "X-Client-Version", "X-Firebase-Locale", "X-Firebase-GMPID",
            "X-Firebase-Client", "X-Firebase-AppCheck")
        // The client version string wraps the "9" passed to the constructor in fixed text, and
        // "hb" and "ac" are the values handed to the stub providers above.
        assertEquals(listOf(context.packageName, "Android/Fallback/9/FirebaseCore-Android", "fr", "1:2:android:3",
            "hb", "ac"), names.map(conns[0]::getRequestProperty))
        assertEquals(null, conns[1].getRequestProperty("X-Firebase-Locale"))
    }

    @Test
    fun authCallbacksUpdateUserOrForwardRequest() {
        // Every callback argument lands here in arrival order, and all later assertions read by
        // index, so an extra callback call shifts every index after it.
        val got = ArrayList<Any?>()
        val backend = object : B_2 {
            override fun a(status: Status) { got.add(status.statusMessage) }
            override fun p(token: n0_2, user: k0_2) { got.add(token); got.add(user) }
        }
        val cb = object : j_2(Y3_2 { r, c -> got.add(r); got.add(c) }) {
            override fun q(result: I_2?) {}
            override fun zza(s: String?) { got.add(s) }
        }
        // Kind 7: email deleted, name changed, photo kept, new token.
        val request = Z2.d_2(1).apply { G.a.add("EMAIL"); c = "New" }
        val user = k0_2().apply { b = "a@b"; d = "Old"; e = "pic" }
        val providers = j0_2().apply { a.add("google.com") }
        // cb.d must be non-null here, or the !! throws before the handler is built.
        FirebaseRequestHandler(request, backend, cb, user, n0_2("t0", "r0", 1L, 42L), cb.d!!)
            .q(w0_2(providers, "r1", "t1", 3600L))
        val token = got[0] as n0_2
        // "pic" survives because the request set no new photo, and the provider list from the
        // reply is copied onto the user.
        assertEquals(listOf(null, "New", "pic", listOf("google.com")), listOf(user.b, user.d, user.e, user.f!!.a))
        assertEquals(listOf("t1", 42L), listOf(token.b, token.d))
        // assertSame checks that the very user object given to the handler is passed on, not an
        // equal copy.
        assertSame(user, got[1])
        // Kind 9: a new request goes to the helper.
        got.clear()
        val link = FirebaseRequestHandler(cb, cb, token, "EMAIL", backend)
        link.q(i0_2(j0_2().apply { a.add(user) }))
        val sent = got[0] as Z2.d_2
        // The forwarded request holds the refreshed token "t1" and the "EMAIL" entry, and got[1]
        // is a follow-up handler whose second field is the user from the reply.
        assertEquals(listOf("t1", listOf("EMAIL"), user), listOf(sent.b, sent.H.a, (got[1] as FirebaseRequestHandler).second))
        // Kind 8 hands the request and first user on; no users; a failure as Status.
        val lookup = FirebaseRequestHandler(request, backend, cb, token, cb.d)
        lookup.q(i0_2(j0_2().apply { a.add(user) }))
        // This empty list yields "No users" at got[4]; the link handler's empty list gives "No
        // users." at got[5], and zza puts "boom" at got[6].
        lookup.q(i0_2(j0_2()))
        link.q(i0_2(j0_2()))
        link.zza("boom")
        assertSame(request, got[2])
        // subList(4, 7) takes indexes 4, 5 and 6, the three messages from the empty lookups and
        // the failure.
        assertEquals(listOf(user, "No users", "No users.", "boom"), listOf((got[3] as FirebaseRequestHandler).second) + got.subList(4, 7))
    }

    @Test
    fun remoteEventText() {
        val version = q3.n_2()
        // Kind 17 selects the event role, and the five value arguments appear in toString as
        // snapshotVersion, targetChanges, targetMismatches, documentUpdates and
        // resolvedLimboDocuments, in that order.
        val event = FirebaseRequestHandler(version, mapOf(1 to "a"), mapOf<Any, Any>(), mapOf(2 to "b"), setOf("d"), 17)
        assertEquals(
            "RemoteEvent{snapshotVersion=$version, targetChanges={1=a}, targetMismatches={}, " +
                "documentUpdates={2=b}, resolvedLimboDocuments=[d]}",
            event.toString()
        )
    }

    @Test
    fun createValidatedChecksPrefixAndTypeUrl() {
        // make fixes the two middle arguments, so each case varies only the type URL, the prefix
        // value and the id.
        fun make(url: String, prefix: e2_2, id: Int?) =
            FirebaseRequestHandler.createValidated(url, R0_2(), W1_2(), prefix, id)
        // Three rejected cases: e2_2.e with an id, e2_2.a without an id, and a URL containing a
        // space.
        for (bad in listOf({ make("t", e2_2.e, 1) }, { make("t", e2_2.a, null) }, { make("a b", e2_2.a, 1) })) {
            assertThrows(GeneralSecurityException::class.java) { bad() }
        }
        val key = make("type.googleapis.com/k", e2_2.a, 7)
        // A valid key comes back as kind 11, with the URL, prefix and id stored unchanged.
        assertEquals(listOf(11, "type.googleapis.com/k", e2_2.a, 7), listOf(key.kind, key.second, key.fourth, key.fifth))
    }
}
