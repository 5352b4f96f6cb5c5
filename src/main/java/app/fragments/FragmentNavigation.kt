/*
 * Swaps fragments in the activity's R.id.container through supportFragmentManager, tagging each
 * one with its class name. replaceFragment and addFragment skip the transaction when the container
 * already shows a fragment of that class. resetToFragment empties the back stack and installs a
 * new root, and clearBackStack steps back one entry. The FragmentNavigation object forwards to the
 * same functions with the activity passed first.
 */
package app.fragments

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ru.teldador.rusrad.R

/**
 * Pops only the top back-stack entry, and does it synchronously, so the earlier screen is back
 * before this returns.
 */
fun FragmentActivity.clearBackStack(tag:String?) {
  val fm = supportFragmentManager
  fm.popBackStackImmediate()
}
fun FragmentActivity.replaceFragment(fragment: Fragment) {
  val tag = fragment::class.java.name
  val existedFragment = supportFragmentManager.findFragmentById(R.id.container)
  // The existing name is null when the container is empty, so the first screen is always
  // committed.
  if (!TextUtils.equals(existedFragment?.javaClass?.name, tag)) {
    supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit()
  }
}

@SuppressLint("CommitTransaction")
fun FragmentActivity.addFragment(fragment: Fragment) {
  val tag = fragment::class.java.name
  val existedFragment = supportFragmentManager.findFragmentById(R.id.container)
  if (!TextUtils.equals(existedFragment?.javaClass?.name, tag)) {
    // Unlike replace, add keeps the earlier fragment alive underneath, and back removes only the
    // new one.
    supportFragmentManager.beginTransaction().add(R.id.container, fragment, tag).addToBackStack(tag).commit()
  }
}

fun FragmentActivity.resetToFragment(fragment: Fragment) {
  findViewById<ViewGroup>(R.id.container).removeAllViews()
  try {
    // A null name with INCLUSIVE pops every entry. If an IllegalStateException is thrown, the
    // remaining pops are skipped.
    supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val fragment = supportFragmentManager.findFragmentById(R.id.container)
    if (fragment!=null) supportFragmentManager.popBackStackImmediate(fragment.javaClass.name,
        FragmentManager.POP_BACK_STACK_INCLUSIVE)

    for (i in 0 until supportFragmentManager.backStackEntryCount) {
      supportFragmentManager.popBackStack()
    }
  } catch (e: IllegalStateException) {
    // Ignored: the back stack could not be popped.
  }

  // This commit has no addToBackStack, so the given fragment becomes the root with nothing left to
  // pop back to.
  supportFragmentManager.beginTransaction()
      .replace(R.id.container, fragment, fragment.javaClass.name)
      .commit()
}

/**
 * The same navigation in the form the screens call it: the activity first.
 */
object FragmentNavigation {
  fun clearBackStack(activity: FragmentActivity, tag: String?) = activity.clearBackStack(tag)
  fun replaceFragment(activity: FragmentActivity, fragment: Fragment) = activity.replaceFragment(fragment)
  fun addFragment(activity: FragmentActivity, fragment: Fragment) = activity.addFragment(fragment)
  fun resetToFragment(activity: FragmentActivity, fragment: Fragment) = activity.resetToFragment(fragment)
}
