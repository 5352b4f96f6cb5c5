package app.command

import kotlin.Function as FunctionMarker

/**
 * Joins Command and FunctionMarker over the same result type R.
 */
interface CommandFunction<R> : Command<R>, FunctionMarker<R>
