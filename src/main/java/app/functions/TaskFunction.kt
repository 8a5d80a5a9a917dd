package app.functions

import app.transactions.TransactionAttempt

/** The user's update function: reads and writes through the attempt and returns its Task. */
fun interface TaskFunction {
    fun apply(attempt: TransactionAttempt): Any?
}
