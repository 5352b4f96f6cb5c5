package splashscreen

/**
 * The launcher screen as its presenter sees it.
 */
interface SplashView {
    /**
     * Called once the settings have loaded or failed; the activity then finishes.
     */
    fun openMain()
}
