// Stand-ins for outside code (N3): the settings component and the types it is built from.
package N3

class e(val a: K3.o0_2?, val b: A3.f_2?, val c: K3.b_2?, val d: g_2?, val f: s_2?)

class s_2

class m_2

class g_2
