// Stand-in for outside code (B1.E_2): preconditions, handed on to basement's Preconditions.
package B1

import com.google.android.gms.common.internal.Preconditions

object E_2 {
    @JvmStatic
    fun h(x: Any?): Any? = Preconditions.checkNotNull(x)

    @JvmStatic
    fun e(s: String?): String? = Preconditions.checkNotEmpty(s)
}
