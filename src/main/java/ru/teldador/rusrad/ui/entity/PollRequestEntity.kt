/*
 * Carries a poll id and an optional logo URL across a Parcel. writeToParcel writes the two strings
 * in order, and CREATOR reads them back in that same order.
 */
package ru.teldador.rusrad.ui.entity

import android.os.Parcel
import android.os.Parcelable

data class PollRequestEntity(
    val pollId: String,
    val logoUrl: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pollId)
        out.writeString(logoUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PollRequestEntity> {
            override fun createFromParcel(parcel: Parcel): PollRequestEntity {
                // pollId was written from a non-null String, so the !! holds for parcels this
                // class wrote. logoUrl may come back null.
                return PollRequestEntity(
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PollRequestEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
