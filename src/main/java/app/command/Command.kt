/*
 * Declares a named operation that takes any arguments and returns R.
 */
package app.command

interface Command<R> {
    fun execute(vararg args: Any?): R
    val name: String
}
