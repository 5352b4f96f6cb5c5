/*
 * Broadcast holds one broadcast's fields and converts them to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so any change to one must be mirrored in the other. Each nullable nested object
 * and the nullable Int is preceded by a presence flag: 0 means null, and 1 means the value
 * follows. DateModel, Image, Record and Poll values write their own fields into the same parcel
 * stream.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

data class Broadcast(
    val id: String? = null,
    val name: String? = null,
    val strip_body: String? = null,
    val form_id: String? = null,
    val url_slug: String? = null,
    val publicated_at: DateModel? = null,
    val created_at: DateModel? = null,
    val is_displayed: Boolean,
    val without_bg: Boolean,
    val picture: Image? = null,
    val background_mobile: Image? = null,
    val cover: Image? = null,
    val views: Int = 0,
    val priority: Int? = null,
    val broadcast_id: String? = "",
    val dj_head: String? = "",
    val body: String? = "",
    val records: MutableList<Record>? = null,
    val actual_poll: Poll? = null
): Parcelable {
    /**
     * Rebuilds a Broadcast by reading each slot in writeToParcel's order. A flag of 0 yields null
     * without reading anything more for that field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else DateModel(parcel),
        if (parcel.readInt() == 0) null else DateModel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().run {
            // Creates a list whose length is the count just read, filling it with that many
            // Records read one after another. For example, a count of 3 reads three Records in a
            // row.
            MutableList(this) {
                Record.CREATOR.createFromParcel(parcel)
            }
        },
        if (parcel.readInt() == 0) null else Poll(parcel))

    /**
     * Flattens every field into the parcel in constructor order, so that the Parcel constructor
     * can consume the values in the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(strip_body)
        parcel.writeString(form_id)
        parcel.writeString(url_slug)
        // Writes 0 for a missing date. Otherwise it writes 1, followed by the DateModel's own
        // fields.
        if (publicated_at == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            publicated_at.writeToParcel(parcel, flags)
        }
        if (created_at == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            created_at.writeToParcel(parcel, flags)
        }
        // Booleans are stored as the ints 1 and 0, and the constructor turns them back into
        // booleans with `!= 0`.
        parcel.writeInt(if (is_displayed) 1 else 0)
        parcel.writeInt(if (without_bg) 1 else 0)
        if (picture == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            picture.writeToParcel(parcel, flags)
        }
        if (background_mobile == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            background_mobile.writeToParcel(parcel, flags)
        }
        if (cover == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            cover.writeToParcel(parcel, flags)
        }
        parcel.writeInt(views)
        // The flag keeps null distinct from zero: a priority of 0 writes 1 then 0, while a null
        // priority writes only 0.
        if (priority == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(priority)
        }
        parcel.writeString(broadcast_id)
        parcel.writeString(dj_head)
        parcel.writeString(body)
        // Writes the flag, then the list size, then each Record. An empty list writes 1 and 0, so
        // it reads back as an empty list rather than null.
        if (records == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(records.size)
            records.forEach { it.writeToParcel(parcel, flags) }
        }
        if (actual_poll == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            actual_poll.writeToParcel(parcel, flags)
        }
    }
    /**
     * Returns 0 because the parcel content has no special objects to flag.
     */
    override fun describeContents(): Int = 0
    /**
     * Parcelable requires this CREATOR. newArray returns an array of nulls sized for the caller to
     * fill.
     */
    companion object CREATOR : Parcelable.Creator<Broadcast> {
        override fun createFromParcel(parcel: Parcel): Broadcast = Broadcast(parcel)
        override fun newArray(size: Int): Array<Broadcast?> = arrayOfNulls(size)
    }

}
