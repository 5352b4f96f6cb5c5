/*
 * DateModel pairs a Date with three string forms of it and converts them to and from a Parcel.
 * Both directions use the same order: the Date as a serializable, then formatted, formattedFull
 * and raw.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DateModel(
    val value: Date,
    val formatted: String,
    val formattedFull: String,
    val raw: String
): Parcelable {
    /**
     * The casts and `!!` throw if the parcel holds a null or a different type in any of these
     * slots.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(value)
        parcel.writeString(formatted)
        parcel.writeString(formattedFull)
        parcel.writeString(raw)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this CREATOR, which Broadcast uses when it reads its nested dates.
     */
    companion object CREATOR : Parcelable.Creator<DateModel> {
        override fun createFromParcel(parcel: Parcel): DateModel = DateModel(parcel)

        override fun newArray(size: Int): Array<DateModel?> = arrayOfNulls(size)
    }
}
