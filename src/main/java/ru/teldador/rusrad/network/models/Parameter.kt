/*
 * Holds one key/value string pair and flattens it to a Parcel, writing the key and then the value.
 * `Creator` reads them back in that order.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

data class Parameter(
    val key: String,
    val value: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Parameter> {
        override fun createFromParcel(parcel: Parcel): Parameter {
            // Each `!!` throws a `NullPointerException` if `readString` returns null.
            return Parameter(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Parameter?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Parameter> = Creator()
    }

}
