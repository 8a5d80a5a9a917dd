// Stand-in for outside code (q3.n_2): a snapshot version, shown through toString.
package q3

class n_2
