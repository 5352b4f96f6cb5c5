/*
 * Holds a photo as an optional id plus optional big and small `Image` versions, and flattens it to
 * a Parcel. `writeToParcel` writes the id, then for each image a 0/1 flag followed by that image's
 * own values when present. `Creator` reads them back in the same order through `Image.CREATOR`.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

class Photo(
    val id : String? = null,
    val big_img: Image? = null,
    val small_img: Image? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)

        // Nullable images are preceded by a 0/1 presence flag
        when(big_img){
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                big_img?.writeToParcel(out, flags)
            }
        }

        when(small_img){
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                small_img?.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(
                id = parcel.readString(),
                big_img = when (parcel.readInt()) {
                    0 -> null
                    else -> Image.CREATOR.createFromParcel(parcel)
                },
                small_img = when (parcel.readInt()) {
                    0 -> null
                    else -> Image.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = Creator()
    }
}
