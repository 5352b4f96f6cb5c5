package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One answer of a poll; rating and is_voted change as the user votes.
 */
data class PollOption(
    val id: String? = null,
    val order: Int = 0,
    val position: Int = 0,
    val poll_item_id: String? = null,
    val poll_item: PollItem? = null,
    var rating: Int = 0,
    var is_voted: Boolean = false,
    val dynamic: Int = 0
) : Parcelable {
    /**
     * Must follow writeToParcel field by field. poll_item is read inline through its constructor,
     * after its 0/1 flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PollItem(parcel),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(order)
        parcel.writeInt(position)
        parcel.writeString(poll_item_id)
        // Flag 0 means no poll_item follows; 1 means its fields come next.
        if (poll_item == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            poll_item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(rating)
        // Boolean as int: 1 when voted, read back as any nonzero value.
        parcel.writeInt(if (is_voted) 1 else 0)
        parcel.writeInt(dynamic)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PollOption> {
        override fun createFromParcel(parcel: Parcel): PollOption = PollOption(parcel)
        override fun newArray(size: Int): Array<PollOption?> = arrayOfNulls(size)
    }
}
