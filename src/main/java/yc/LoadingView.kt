package yc

/**
 * A screen that tells the user when its content could not be loaded.
 */
interface LoadingView {
    /**
     * Receives the raw failure; turning it into a message is the screen's job.
     */
    fun showError(e: Throwable)
}
