// Stand-in for Firebase Sessions' registrar (obfuscated members): two of its component factories.
package com.google.firebase.sessions

import android.content.Context
import com.google.firebase.components.ComponentContainer

object FirebaseSessionsRegistrar {
    /** Sessions for the container's context. */
    fun a(container: ComponentContainer): Any = FirebaseSessions(container.get(Context::class.java))

    /** Sessions settings for the container's context. */
    fun b(container: ComponentContainer): Any = SessionsSettings(container.get(Context::class.java))
}

class FirebaseSessions(val context: Context)

class SessionsSettings(val context: Context)
