// Stand-in for outside code (j1.b_2): a provider.
package j1

interface b_2 {
    fun get(): Any?
}
