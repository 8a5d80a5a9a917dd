// Stand-in for outside code (Z2.d_2): Firebase Auth's account update request.
package Z2

import com.google.android.gms.internal.firebase_auth_api.j0_2

class d_2(kind: Int) {
    var b: String? = null
    var c: String? = null
    var d: String? = null
    var e: String? = null
    var F: String? = null
    // Attributes to delete (G) and to add (H).
    val G = j0_2()
    val H = j0_2()
}
