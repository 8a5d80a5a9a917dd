// Stand-in for outside code (h1.m_2): an encoded payload, its encoding and bytes.
package h1

class m_2(@JvmField val a: e1.c_2?, @JvmField val b: ByteArray)
