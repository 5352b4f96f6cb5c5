/*
 * Holds one image record, made of four strings and an Int resource id, and flattens it to a
 * Parcel. `CREATOR` rebuilds it from that Parcel.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val id : String = "",
    val ext : String = "",
    val filename : String = "",
    val url : String = "",
    val resId: Int = 0
) : Parcelable {

    /**
     * This order is the Parcel format. `Creator.createFromParcel` reads the same five values in
     * this order, so a change here must also be made there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(ext)
        out.writeString(filename)
        out.writeString(url)
        out.writeInt(resId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Each `!!` throws if `readString` returns null. `writeToParcel` only writes the
            // non-null constructor values.
            return Image(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }


}
