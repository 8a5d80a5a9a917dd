// Stand-ins for outside code (K3): the sessions component and the types it is built from.
package K3

class X_2(val a: u2.g_2?, val b: A3.f_2?, val c: N3.m_2?, val d: l_2?, val e: R5.i_2?)

class o0_2

class l_2

class b_2
