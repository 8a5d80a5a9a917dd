// Stand-in for outside code (S1.d_2): a Play services API client made from a context.
package S1

import android.content.Context

class d_2(context: Context, api: Any, options: Any, settings: Any) {
    companion object {
        // The messaging API that the client is made for.
        @JvmField val l = Any()
    }
}
