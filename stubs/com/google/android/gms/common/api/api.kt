// Stand-ins for outside code (common.api b_2, h_2): no API options, and default client settings.
package com.google.android.gms.common.api

object b_2 {
    @JvmField val u = Any()
}

object h_2 {
    @JvmField val c = Any()
}
