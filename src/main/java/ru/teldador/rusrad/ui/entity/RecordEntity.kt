/*
 * Describes one playable record, with its playback state and time, and flattens it into a Parcel.
 * Each nullable nested value is preceded by an int flag: 0 means absent and 1 means present.
 * createFromParcel reads the fields in exactly the order writeToParcel wrote them, so the two must
 * always change together.
 */
package ru.teldador.rusrad.ui.entity

import android.os.Parcel
import android.os.Parcelable
import rmg.droid.rmgcore.media.MediaPlayerService
import ru.teldador.rusrad.network.models.DateModel

/**
 * playbackState and playbackTime are var and take part in the generated equals and hashCode.
 * Changing them while the record sits in a hash-based collection therefore changes its hash.
 */
data class RecordEntity(
    val id: String,
    val url: String,
    val title: String,
    val subtitle: String,
    var playbackState: MediaPlayerService.PlayerState?,
    var playbackTime: String?,
    val photoUrl: String?,
    val created_at: DateModel?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        out.writeString(title)
        out.writeString(subtitle)
        // The flag lets the reader tell absence apart from a value. A null state writes only 0, so
        // the reader reads no name string after it.
        if (playbackState == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Stored by enum name and read back with valueOf, so renaming a PlayerState constant
            // breaks older parcels.
            out.writeString(playbackState!!.name)
        }

        out.writeString(playbackTime)
        out.writeString(photoUrl)
        if (created_at == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // DateModel writes its fields inline, directly after the 1 flag. The reader passes the
            // same parcel on to DateModel.CREATOR at that point.
            created_at.writeToParcel(out, flags)
        }

    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordEntity> {
            override fun createFromParcel(parcel: Parcel): RecordEntity {
                // The four leading strings use !! because they came from non-null properties. Each
                // readInt gate works per field: a 0 yields null and consumes nothing more.
                return RecordEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else MediaPlayerService.PlayerState.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DateModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RecordEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
