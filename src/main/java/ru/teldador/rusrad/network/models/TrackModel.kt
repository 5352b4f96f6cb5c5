/*
 * Carries a track's data and makes it Parcelable by hand. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in exactly that order, so the two
 * methods must change together. Each nullable artist field is preceded by a 0/1 presence flag.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

data class TrackModel(
        val id: String? = "",
        val name: String? = "",
        val picture_path: String? = "",
        val preview_path: String? = "",
        val rating: Int = 0,
        val picture_id: String? = "",
        val it_trackName: String? = "",
        val it_trackId: Long = 0L,
        val stream_name: String? = "",
        val preview_id: String? = "",
        val artists: List<Artist>? = null,
        val artist: Artist? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(picture_path)
        out.writeString(preview_path)
        out.writeInt(rating)
        out.writeString(picture_id)
        out.writeString(it_trackName)
        out.writeLong(it_trackId)
        out.writeString(stream_name)
        out.writeString(preview_id)
        // Writes 0 for a null list. Otherwise it writes 1, the count, then each Artist, and the
        // reader uses the count to size and fill an ArrayList. An empty list is written as 1, 0
        // and read back as empty, not null.
        if (artists == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(artists.size)
            for (listed in artists) listed.writeToParcel(out, flags)
        }
        if (artist == null) out.writeInt(0) else {
            out.writeInt(1)
            artist.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<TrackModel> {
        /**
         * Kotlin evaluates the arguments left to right, so each read lines up with the write order
         * above. Reordering the constructor parameters or the writes breaks decoding.
         */
        override fun createFromParcel(parcel: Parcel) = TrackModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<Artist>(count).also {
                        for (i in 0 until count) it.add(Artist.CREATOR.createFromParcel(parcel))
                    }
                }
                , if (parcel.readInt() == 0) null else Artist.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<TrackModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism
         * requires to recreate instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrackModel> = Creator()
    }
}
