// Stand-in for outside code (i1.f_2): the transport backend registry.
package i1

class f_2
