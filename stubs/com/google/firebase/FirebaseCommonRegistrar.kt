// Stand-in for Firebase's FirebaseCommonRegistrar (obfuscated members): its version-string cleaner.
package com.google.firebase

object FirebaseCommonRegistrar {
    /** The name with spaces and slashes, which separate user-agent entries, made underscores. */
    fun a(name: String): String = name.replace(' ', '_').replace('/', '_')
}
