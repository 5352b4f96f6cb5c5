package app.splash

import android.content.Context
import java.io.File

/**
 * Keeps the splash image as a file in the app's files folder.
 */
class FileSplashProvider(private val context: Context) : SplashProvider {

    override fun getSplashName(): String = "splash.png"

    /**
     * A null name falls back to getSplashName, so the default file is splash.png in filesDir.
     */
    override fun splashFile(name: String?): File = File(context.filesDir, name ?: getSplashName())

    override fun clearSplash() {
        splashFile().delete()
    }
}
