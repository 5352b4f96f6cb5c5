/*
 * Abstract application base over CoreRMGApp whose attachBaseContext only delegates to the
 * superclass.
 */
package ru.teldador.rusrad.app

import android.content.Context
import rmg.droid.rmgcore.app.CoreRMGApp

abstract class BaseRadioApp : CoreRMGApp() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }
}
