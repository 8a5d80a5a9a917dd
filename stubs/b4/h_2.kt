// Stand-in for an obfuscated list of outside code (b4.h_2): an ArrayList with an initial capacity.
package b4

class h_2(capacity: Int) : ArrayList<Any?>(capacity)
