// Stand-in for Firebase's ExecutorsRegistrar (obfuscated members): its three shared executors, each made on first use.
package com.google.firebase.concurrent

import com.google.firebase.components.Lazy
import com.google.firebase.inject.Provider
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsRegistrar {
    @JvmField val a = pool(Runtime.getRuntime().availableProcessors())
    @JvmField val b = pool(2)
    @JvmField val c = pool(8)

    private fun pool(threads: Int) =
        Lazy<ScheduledExecutorService>(Provider { Executors.newScheduledThreadPool(threads) })
}
