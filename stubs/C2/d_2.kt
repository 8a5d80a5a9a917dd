// Stand-in for an obfuscated Firestore task of outside code (C2.d_2): a call that answers nothing, on the pool.
package C2

class d_2(kind: Int, arg: Any?, private val result: T4.m_2) : Runnable {
    override fun run() = result.a(null)
}
