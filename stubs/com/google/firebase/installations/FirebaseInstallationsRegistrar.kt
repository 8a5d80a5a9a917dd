// Stand-in for Firebase Installations' registrar (obfuscated members): its component factory.
package com.google.firebase.installations

import android.content.Context
import com.google.firebase.components.ComponentContainer

object FirebaseInstallationsRegistrar {
    /** Installations for the container's context. */
    fun a(container: ComponentContainer): Any = FirebaseInstallations(container.get(Context::class.java))
}

class FirebaseInstallations(val context: Context)
