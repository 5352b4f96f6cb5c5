/*
 * Carries a promo item and converts it to and from an Android Parcel, so writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. The nullable icon is
 * framed by a flag that readIcon consumes. shimmerPromo builds a placeholder whose id is the
 * shimmer constant, which isShimmer detects.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

data class Promo(
    val id: String? = "",
    val name: String? = "",
    val icon: Image? = null,
    val type: String? = "",
    val order: Int = 0,
    val link: String? = "",
    val news_id: String? = ""
) : Parcelable {
    /**
     * True whenever id equals SHIMMER, so a real promo whose id happened to be that string would
     * also count as a placeholder.
     */
    val isShimmer
        get() = id == SHIMMER

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // A 0/1 flag precedes the icon so readIcon() can tell a null icon apart from an encoded one;
        // the flag and icon fields must stay in this position.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        out.writeString(type)
        out.writeInt(order)
        out.writeString(link)
        out.writeString(news_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val SHIMMER = "shimmer"

        @JvmStatic
        private fun readIcon(parcel: Parcel): Image? {
            // A flag of 0 means no icon bytes follow, so the next read lands directly on type.
            if (parcel.readInt() == 0) return null
            return Image.CREATOR.createFromParcel(parcel)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Promo> = Creator()

        fun shimmerPromo(): Promo = Promo(id = SHIMMER)
    }

    class Creator : Parcelable.Creator<Promo> {
        override fun createFromParcel(parcel: Parcel): Promo {
            return Promo(
                parcel.readString(),
                parcel.readString(),
                readIcon(parcel),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Promo?> {
            return arrayOfNulls(size)
        }
    }
}
