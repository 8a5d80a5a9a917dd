// Stand-in for flutter_reactive_ble's obfuscated merged lambda c_2: the connection request (18) and the backfill's index write (20).
package com.signify.hue.flutterreactiveble.channelhandlers

import app.ble.ConnectionQueue
import app.bleclient.DefaultBleClient
import app.local.BackfillJob
import java.util.function.Supplier

class c_2(private val a: Any?, b: Int) : Runnable, Supplier<Any?> {

    // Kind 18: connects the queue's device through its client.
    override fun run() {
        val queue = a as ConnectionQueue
        (queue.client as DefaultBleClient).connect(queue.deviceId)
    }

    // Kind 20: writes the missing index entries inside the transaction.
    override fun get(): Any? = (a as BackfillJob).writeIndexEntries()
}
