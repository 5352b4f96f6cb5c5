/*
 * Base activity that lazily builds a per-activity dependency component from the application's
 * component, and offers a helper that closes the soft keyboard.
 */
package ru.teldador.rusrad.ui.screens.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.di.ActivityComponent
import app.di.AppComponent
import modules.ActivityModule
import ru.teldador.rusrad.app.RusRadioApp

abstract class RusBaseActivity : AppCompatActivity() {


    /**
     * The component is built on first access. It pairs an ActivityModule for this activity with
     * the component from rusApp, whose cast needs the application to be a RusRadioApp.
     */
    val activityComponent: AppComponent by lazy {
        ActivityComponent.builder()
            .setModule(ActivityModule(this))
            .setDependencies(rusApp.appComponent())
            .build()
    }

    val rusApp: RusRadioApp
        get() = application as RusRadioApp

    fun hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing happens.
        this.currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

}
