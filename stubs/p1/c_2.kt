// Stand-in for outside code (p1.c_2): the transport store guard.
package p1

class c_2
