// Stand-in for Firebase installations (A3.f_2): gives the installation id of this app.
package A3

import com.google.android.gms.tasks.Tasks

class f_2(private val id: String) : e {
    override fun d() = Tasks.forResult(id)
}
