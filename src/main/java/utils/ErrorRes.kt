package utils

import androidx.annotation.StringRes
import ru.teldador.rusrad.R

/**
 * The message a failed request is told with; every error has one, so callers always show it.
 */
@StringRes
fun mapErrorResId(error: Throwable): Int? = R.string.error_poll_action
