/*
 * Wraps a Date with its formatted and raw string forms and converts all three to and from an
 * Android Parcel, with toString returning the formatted text. The Date is written with
 * writeSerializable, and the reader casts it back and asserts that both strings are non-null.
 * Writes and reads must therefore stay in the same order.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

class TimeModel(
    val value: Date,
    val formatted: String,
    val raw: String
) : Parcelable {

    override fun toString(): String = formatted

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(value)
        out.writeString(formatted)
        out.writeString(raw)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeModel> = Creator()
    }

    class Creator : Parcelable.Creator<TimeModel> {
        override fun createFromParcel(parcel: Parcel): TimeModel {
            return TimeModel(
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TimeModel?> {
            return arrayOfNulls(size)
        }
    }
}
