// Stand-in for an obfuscated platform-view object of the Flutter engine (io.flutter.plugin.platform.p_2): e keeps the flag it is given.
package io.flutter.plugin.platform

class p_2 {
    @JvmField var flag: Boolean? = null
    fun e(flag: Boolean) { this.flag = flag }
}
