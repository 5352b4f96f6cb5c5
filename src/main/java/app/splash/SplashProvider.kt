/*
 * Contract for naming a splash, locating it as a file, and clearing it.
 */
package app.splash

import java.io.File

interface SplashProvider {

    fun getSplashName(): String

    fun splashFile(name: String? = null): File

    fun clearSplash()
}
