package app.command

import functions.FunctionMarker

/**
 * Joins Command and FunctionMarker over the same result type R.
 */
interface CommandFunction<R> : Command<R>, FunctionMarker<R>
