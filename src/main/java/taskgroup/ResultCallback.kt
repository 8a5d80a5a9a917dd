/*
 * Single-method callback that receives a wrapped task outcome when invoked.
 */
package taskgroup

import results.ResultWrapper

fun interface ResultCallback {
    operator fun invoke(result: ResultWrapper)
}
