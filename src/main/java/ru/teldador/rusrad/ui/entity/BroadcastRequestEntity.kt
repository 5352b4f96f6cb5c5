/*
 * Wraps a single broadcast choice so it can be passed through a Parcel. The enum constant's name
 * is written out, and CREATOR turns it back into the constant with valueOf, so the writer and the
 * reader have to stay in step.
 */
package ru.teldador.rusrad.ui.entity

import android.os.Parcel
import android.os.Parcelable

class BroadcastRequestEntity(val broadcastSlug: BroadcastSlug) : Parcelable {

    enum class BroadcastSlug(val slug: String) {
        MorningShow("morningshow")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This writes the constant name MorningShow, not the slug string morningshow.
        // createFromParcel relies on that, because valueOf matches only constant names.
        out.writeString(broadcastSlug.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BroadcastRequestEntity) {
            return false
        }
        // Enum constants are single instances, so comparing references gives the same result as
        // equals.
        return broadcastSlug === other.broadcastSlug
    }

    override fun hashCode(): Int = broadcastSlug.hashCode()

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "BroadcastRequestEntity(broadcastSlug=$broadcastSlug)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BroadcastRequestEntity> {
            override fun createFromParcel(parcel: Parcel): BroadcastRequestEntity {
                return BroadcastRequestEntity(BroadcastSlug.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<BroadcastRequestEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
