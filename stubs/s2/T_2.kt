// Stand-in for outside code (s2.T_2): a tracker type.
package s2

class T_2
