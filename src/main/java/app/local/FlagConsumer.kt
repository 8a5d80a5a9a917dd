package app.local

import android.database.Cursor
import java.util.function.Consumer

/** Kind 1: sets flag[0] for any row. */
class FlagConsumer(private val flag: Array<Boolean>, kind: Int) : Consumer<Cursor> {

    override fun accept(row: Cursor) {
        flag[0] = true
    }
}
