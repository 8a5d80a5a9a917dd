// Stand-in for outside code (E6.a_2): turns an auth error message into a Status.
package E6

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

object a_2 {
    @JvmStatic
    fun o0(s: String?): Status = Status(CommonStatusCodes.ERROR, s)
}
