// Stand-in for outside code (J2.J_2): the auth component's App Check (b) and heartbeat (c) providers.
package J2

import com.google.firebase.inject.Provider

class J_2(val b: Provider<*>, val c: Provider<*>)
