package app.ui.fragment

import app.base.BaseFragment
import app.di.AppComponent
import app.fragments.FragmentNavigation
import rmg.droid.rmgcore.app.CoreRMGApp
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.screens.base.RusBaseActivity

/**
 * Closes a fragment by hiding the keyboard and clearing the backstack.
 */
fun BaseFragment<*>.closeScreen() {
    // Both calls do nothing when the activity is missing or is not a RusBaseActivity.
    getBaseActivity()?.hideKeyboard()
    // The backstack is cleared using this fragment's class name.
    getBaseActivity()?.let { FragmentNavigation.clearBackStack(it, javaClass.name) }
}

/**
 * Returns the AppComponent associated with this BaseFragment's activity.
 */
fun BaseFragment<*>.getAppComponent(): AppComponent? {
    // Null when there is no activity or it is not a RusBaseActivity.
    return getBaseActivity()?.activityComponent
}

/**
 * Returns the CoreRMGApp associated with this BaseFragment's activity, or null if the
 * application is not a CoreRMGApp.
 */
fun BaseFragment<*>.getCoreApp(): CoreRMGApp? {
    // Null both when there is no RusBaseActivity and when the application is another type.
    return getBaseActivity()?.application as? CoreRMGApp
}

/**
 * Returns the RusBaseActivity associated with this BaseFragment's activity, or null if the activity
 * is not a RusBaseActivity.
 */
fun BaseFragment<*>.getBaseActivity(): RusBaseActivity? {
    return activity as? RusBaseActivity
}

/**
 * Returns the MusicActivity associated with this BaseFragment's activity, or null if the activity
 * is not a MusicActivity.
 */
fun BaseFragment<*>.getMusicActivity(): MusicActivity? {
    return getBaseActivity() as? MusicActivity
}
