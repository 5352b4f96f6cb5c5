/*
 * Holds one artist's profile text, dates, images, news, tracks, broadcast releases and a favourite
 * flag, and converts it to and from an Android Parcel. writeToParcel writes every field in one
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two methods
 * together define the byte layout. Each nullable nested object or list is preceded by an int flag
 * (0 for null, 1 for present). Nested values are written by their own writeToParcel and rebuilt by
 * their own CREATOR, so their layouts are part of this one too.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default, so callers may omit any of them; isFavorite is the only var, so it
 * can be toggled after construction, and it is carried through the parcel like the rest.
 */
data class Artist(
    val id: String? = "",
    val subtitle: String? = "",
    val name: String? = "",
    val created_at: DateModel? = null,
    val publicated_at: DateModel? = null,
    val is_displayed: Boolean = true,
    val news: List<NewsItem>? = emptyList(),
    val it_primaryGenreName: String? = "",
    val it_artistId: String? = "",
    val it_amgArtistId: String? = "",
    val it_artistName: String? = "",
    val birthplace: String? = "",
    val body: String? = "",
    val picture: Image? = null,
    val photos: List<Image>? = emptyList(),
    val tracks: List<TrackModel>? = emptyList(),
    val broadcast_releases: List<Broadcast>? = emptyList(),
    var isFavorite: Boolean = false
) : Parcelable {

    /**
     * Any field added, removed or reordered here must change identically in createFromParcel,
     * otherwise every later read is shifted and returns the wrong data. writeString accepts null
     * itself, so strings need no presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(subtitle)
        parcel.writeString(name)
        // For example, a null created_at writes only 0, while a present one writes 1 and then its
        // own fields, which the reader consumes only after seeing 1.
        if (created_at == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            created_at.writeToParcel(parcel, flags)
        }
        if (publicated_at == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            publicated_at.writeToParcel(parcel, flags)
        }
        // Booleans travel as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (is_displayed) 1 else 0)
        if (news == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, three news items write 1, 3 and then three NewsItem records. An empty
            // list writes 1, 0 and reads back as an empty list, which stays distinct from null,
            // since null writes only 0.
            parcel.writeInt(news.size)
            news.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(it_primaryGenreName)
        parcel.writeString(it_artistId)
        parcel.writeString(it_amgArtistId)
        parcel.writeString(it_artistName)
        parcel.writeString(birthplace)
        parcel.writeString(body)
        if (picture == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            picture.writeToParcel(parcel, flags)
        }
        if (photos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(photos.size)
            photos.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (tracks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tracks.size)
            tracks.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (broadcast_releases == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(broadcast_releases.size)
            broadcast_releases.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // This is written last to match the final read before the constructor call.
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and naming the
     * companion object CREATOR produces that field.
     */
    companion object CREATOR : Parcelable.Creator<Artist> {
        override fun createFromParcel(parcel: Parcel): Artist {
            val id = parcel.readString()
            val subtitle = parcel.readString()
            val name = parcel.readString()
            val createdAt = if (parcel.readInt() == 0) null else DateModel.CREATOR.createFromParcel(parcel)
            val publicatedAt = if (parcel.readInt() == 0) null else DateModel.CREATOR.createFromParcel(parcel)
            val isDisplayed = parcel.readInt() != 0
            // Lists are written as a presence flag, then the size, then the items without per-item markers
            val news: ArrayList<NewsItem>?
            if (parcel.readInt() == 0) {
                news = null
            } else {
                // The size read here both presizes the list and bounds the loop below, so it must
                // equal the number of items the writer emitted.
                val size = parcel.readInt()
                news = ArrayList(size)
                var i = 0
                while (i != size) {
                    news.add(NewsItem.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val primaryGenreName = parcel.readString()
            val artistId = parcel.readString()
            val amgArtistId = parcel.readString()
            val artistName = parcel.readString()
            val birthplace = parcel.readString()
            val body = parcel.readString()
            // Same flag-then-object pattern as for the dates.
            val picture = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            val photos: ArrayList<Image>?
            if (parcel.readInt() == 0) {
                photos = null
            } else {
                val size = parcel.readInt()
                photos = ArrayList(size)
                var i = 0
                while (i != size) {
                    photos.add(Image.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val tracks: ArrayList<TrackModel>?
            if (parcel.readInt() == 0) {
                tracks = null
            } else {
                val size = parcel.readInt()
                tracks = ArrayList(size)
                var i = 0
                while (i != size) {
                    tracks.add(TrackModel.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val broadcastReleases: ArrayList<Broadcast>?
            if (parcel.readInt() == 0) {
                broadcastReleases = null
            } else {
                val size = parcel.readInt()
                broadcastReleases = ArrayList(size)
                var i = 0
                while (i != size) {
                    broadcastReleases.add(Broadcast.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val isFavorite = parcel.readInt() != 0
            // The arguments are positional, so they must follow the constructor's parameter order
            // exactly.
            return Artist(
                id, subtitle, name, createdAt, publicatedAt, isDisplayed, news,
                primaryGenreName, artistId, amgArtistId, artistName, birthplace, body,
                picture, photos, tracks, broadcastReleases, isFavorite
            )
        }

        /**
         * Parcel uses this to allocate typed arrays whose slots are filled in later.
         */
        override fun newArray(size: Int): Array<Artist?> {
            return arrayOfNulls(size)
        }
    }
}
