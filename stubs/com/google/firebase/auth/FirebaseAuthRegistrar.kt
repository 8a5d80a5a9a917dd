// Stand-in for Firebase Auth's registrar (obfuscated members): builds the auth component from five executors.
package com.google.firebase.auth

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified

object FirebaseAuthRegistrar {
    // The component is the five executors, got from the container in order.
    @JvmStatic
    fun `_lambda$getComponents$0`(
        a: Qualified<*>?, b: Qualified<*>?, c: Qualified<*>?, d: Qualified<*>?, e: Qualified<*>?,
        container: ComponentContainer
    ): Any? = listOf(a, b, c, d, e).map { container.get(it) }
}
