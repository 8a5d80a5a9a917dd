// Stand-in for outside code (R5.i_2): a background context type.
package R5

class i_2
