// Stand-in for outside code (m1.a_2): the transport scheduler, which runs events on its executor.
package m1

import java.util.concurrent.Executor

class a_2(executor: Executor?, registry: i1.f_2?, scheduler: n1.c_2?, store: o1.d_2?, guard: p1.c_2?) {
    @JvmField val b: Executor = executor!!
}
