// Stand-in for outside code (E2.a_2): the App Check interop type.
package E2

interface a_2
