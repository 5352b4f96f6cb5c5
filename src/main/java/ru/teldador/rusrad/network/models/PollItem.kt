package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * What a poll option stands for: a name and its pictures.
 */
data class PollItem(
    val name: String? = null,
    val images: List<Image> = emptyList()
) : Parcelable {
    /**
     * Mirrors writeToParcel: name, then the image list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Image.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(images)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR, as Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<PollItem> {
        override fun createFromParcel(parcel: Parcel): PollItem = PollItem(parcel)
        override fun newArray(size: Int): Array<PollItem?> = arrayOfNulls(size)
    }
}
