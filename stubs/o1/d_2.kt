// Stand-in for outside code (o1.d_2): the transport event store.
package o1

class d_2
