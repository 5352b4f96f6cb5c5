package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A poll with its options; it travels inside a Broadcast's Parcel, so it is Parcelable too.
 */
data class Poll(
    val id: String? = null,
    val name: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val picture: Image? = null,
    val logo: Image = Image(),
    val bg: Image = Image(),
    val items: List<PollOption> = emptyList()
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone
     * corrupts every read after that point.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        Image.CREATOR.createFromParcel(parcel),
        Image.CREATOR.createFromParcel(parcel),
        parcel.createTypedArrayList(PollOption.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        // picture may be null, so a 0/1 flag comes first. logo and bg are never null and go
        // without a flag.
        if (picture == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            picture.writeToParcel(parcel, flags)
        }
        logo.writeToParcel(parcel, flags)
        bg.writeToParcel(parcel, flags)
        // Written as a typed list, so createTypedArrayList reads it back as a non-null list.
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android finds the static field it requires.
     */
    companion object CREATOR : Parcelable.Creator<Poll> {
        override fun createFromParcel(parcel: Parcel): Poll = Poll(parcel)
        override fun newArray(size: Int): Array<Poll?> = arrayOfNulls(size)
    }
}
