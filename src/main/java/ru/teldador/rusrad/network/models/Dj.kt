/*
 * Carries one DJ's profile data and lets Android pass it between components as a Parcelable.
 * writeToParcel emits the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two form one wire format. Nested Photo,
 * DateModel, Image, Air and Broadcast values delegate to their own writeToParcel and CREATOR.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults are empty strings and lists, yet the Parcel constructor can still yield null for any of
 * these; isFavorite is the only mutable field.
 */
data class Dj(
    val id: String? = "",
    val photos: List<Photo>? = emptyList(),
    val info: String? = "",
    val name: String? = "",
    val url_slug: String? = "",
    val instagram: String? = "",
    val professions: String? = "",
    val created_at: DateModel? = null,
    val background: Image? = null,
    val preview: Image? = null,
    val airs: List<Air>? = emptyList(),
    val broadcast_releases: List<Broadcast>? = emptyList(),
    var isFavorite: Boolean = false
): Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present); lists also carry their size.
    constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else List(source.readInt()) { Photo.CREATOR.createFromParcel(source) },
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else DateModel.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else List(source.readInt()) { Air.CREATOR.createFromParcel(source) },
        if (source.readInt() == 0) null else List(source.readInt()) { Broadcast.CREATOR.createFromParcel(source) },
        source.readInt() != 0
    )

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes must stay in the constructor's read order; inserting a field here without the
     * matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            if (photos == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A list of two photos becomes 1, 2 and then two photo records; an empty list
                // becomes 1, 0; null becomes a single 0.
                writeInt(photos.size)
                for (photo in photos) {
                    photo.writeToParcel(this, flags)
                }
            }
            writeString(info)
            writeString(name)
            writeString(url_slug)
            writeString(instagram)
            writeString(professions)
            if (created_at == null) {
                writeInt(0)
            } else {
                writeInt(1)
                created_at.writeToParcel(this, flags)
            }
            if (background == null) {
                writeInt(0)
            } else {
                writeInt(1)
                background.writeToParcel(this, flags)
            }
            if (preview == null) {
                writeInt(0)
            } else {
                writeInt(1)
                preview.writeToParcel(this, flags)
            }
            if (airs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(airs.size)
                for (air in airs) {
                    air.writeToParcel(this, flags)
                }
            }
            if (broadcast_releases == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(broadcast_releases.size)
                for (broadcast in broadcast_releases) {
                    broadcast.writeToParcel(this, flags)
                }
            }
            // Stored as an int; the reader treats any nonzero value as true.
            writeInt((if(isFavorite) 1 else 0))
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where the Android Parcelable mechanism
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Dj> = object : Parcelable.Creator<Dj> {
            override fun createFromParcel(source: Parcel): Dj = Dj(source)
            override fun newArray(size: Int): Array<Dj?> = arrayOfNulls(size)
        }
    }
}
