// Stand-in for outside code (n1.c_2): the transport work scheduler.
package n1

class c_2
