package app.command

/**
 * Joins Command and Function over the same result type R.
 */
interface CommandFunction<R> : Command<R>, Function<R>
