// Stand-in for outside code (A3.e): the installation id source.
package A3

import com.google.android.gms.tasks.Task

interface e {
    fun d(): Task<String>
}
