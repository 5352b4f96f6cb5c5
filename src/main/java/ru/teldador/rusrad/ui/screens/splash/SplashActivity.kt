package ru.teldador.rusrad.ui.screens.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.screens.base.RusBaseActivity
import splashscreen.SplashPresenter
import splashscreen.SplashView

/**
 * The launcher: shows the splash image while the server settings load, then opens the main
 * screen with the extras it was started with (screen, poll_id), and closes.
 */
class SplashActivity : RusBaseActivity(), SplashView {

    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_splash)
        // Injection must come before presenter is read below; the lateinit field throws otherwise.
        activityComponent.injectSplashActivity(this)
        presenter.splashImage?.let { findViewById<ImageView>(R.id.splashImage).setImageURI(Uri.fromFile(it)) }
        presenter.start(this)
    }

    override fun onDestroy() {
        // Disposes the settings request so openMain is not called on a finished screen.
        presenter.stop()
        super.onDestroy()
    }

    override fun openMain() {
        // Passes on every extra of the launching intent, such as screen and poll_id.
        startActivity(Intent(this, MusicActivity::class.java).putExtras(intent))
        finish()
    }
}
