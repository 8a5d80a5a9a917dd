// Stand-in for outside code (B1.l_2): the package name and certificate hash sent with auth requests.
package B1

class l_2 {
    var a: String? = null
    var b: String? = null
}
