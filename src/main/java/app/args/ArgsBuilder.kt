/*
 * Collects optional Parcelable and String fragment arguments into one Bundle, storing only values
 * that are not null.
 */
package app.args

import android.os.Bundle
import android.os.Parcelable

class ArgsBuilder {

    private val bundle = Bundle()

    fun getArgs(): Bundle = bundle

    fun putParcelable(key: String, parcelable: Parcelable?) = parcelable?.let { bundle.putParcelable(key, it) }
    fun putString(key: String, value: String?) = value?.let { bundle.putString(key, it) }
}
