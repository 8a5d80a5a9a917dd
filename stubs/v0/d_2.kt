// Stand-in for outside code (v0.d_2): an executor that runs each task at once.
package v0

import java.util.concurrent.Executor

class d_2 : Executor {
    override fun execute(command: Runnable) = command.run()
}
