/*
 * Holds a file record's metadata and converts it to and from an Android Parcel. Strings are
 * written in declaration order, and each nullable DateModel is preceded by a 0/1 flag, so readDate
 * can return null without consuming date fields. Creator reads everything back in exactly that
 * order. DateModel's own writeToParcel and CREATOR encode the date bodies, so any change there
 * shifts every later field here.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

data class Record(
    val id: String? = "",
    val ext: String? = "",
    val created_at: DateModel? = null,
    val created_by: DateModel? = null,
    val md5hash: String? = "",
    val url: String? = "",
    val filename: String? = "",
    val external_url: String? = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(ext)
        // A flag of 0 writes nothing else, so a record with both dates null adds just two ints
        // between ext and md5hash.
        if (created_at == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            created_at.writeToParcel(out, flags)
        }
        if (created_by == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            created_by.writeToParcel(out, flags)
        }
        out.writeString(md5hash)
        out.writeString(url)
        out.writeString(filename)
        out.writeString(external_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        private fun readDate(parcel: Parcel): DateModel? {
            // A flag of 1 hands the parcel to DateModel's creator, which must consume exactly what
            // DateModel.writeToParcel wrote.
            if (parcel.readInt() == 0) return null
            return DateModel.CREATOR.createFromParcel(parcel)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Record> = Creator()
    }

    class Creator : Parcelable.Creator<Record> {
        /**
         * The two readDate() calls read created_at then created_by, matching the write order; swapping
         * them would exchange the dates silently.
         */
        override fun createFromParcel(parcel: Parcel): Record {
            return Record(
                parcel.readString(),
                parcel.readString(),
                readDate(parcel),
                readDate(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Record?> {
            return arrayOfNulls(size)
        }
    }
}
