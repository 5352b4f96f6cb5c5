/*
 * Holds one news article: mutable, mostly nullable text fields, an optional picture, a view count,
 * three optional `DateModel` timestamps and a favorite flag. `writeToParcel` flattens it into a
 * Parcel, and `Creator.createFromParcel` rebuilds it by reading the same values in the same order,
 * so the two methods must stay in step. Nested `Image` and `DateModel` values are written by their
 * own `writeToParcel` and read back through their `CREATOR` objects.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

class NewsItem(
    var id : String? = "",
    var api_url : String? = "",
    var name : String? = "",
    var strip_body : String? = "",
    var body : String? = "",
    var url_slug : String? = "",
    var picture : Image? = null,
    var views : Int = 0,
    var publicate_at : DateModel? = null,
    var publicated_at : DateModel? = null,
    var created_at : DateModel? = null,
    var isFavorite : Boolean = false
) : Parcelable {

    /**
     * Nullable strings go straight to `writeString`, which accepts null, so only the nested
     * objects need a presence flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(api_url)
        out.writeString(name)
        out.writeString(strip_body)
        out.writeString(body)
        out.writeString(url_slug)

        // Nullable objects are preceded by a 0/1 presence flag
        when(picture){
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // This branch runs only for a non-null picture, so the `?.` never skips. The five
                // `Image` values follow the flag directly.
                picture ?.writeToParcel(out,flags)
            }
        }

        out.writeInt(views)

        when(publicate_at){
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                publicate_at ?.writeToParcel(out,flags)
            }
        }

        when(publicated_at){
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                publicated_at ?.writeToParcel(out,flags)
            }
        }

        when(created_at){
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                created_at ?.writeToParcel(out,flags)
            }
        }

        // The Boolean is written as an Int: 1 for true, 0 for false.
        out.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NewsItem> {
        override fun createFromParcel(parcel: Parcel): NewsItem {
            return NewsItem(
                id = parcel.readString(),
                api_url = parcel.readString(),
                name = parcel.readString(),
                strip_body = parcel.readString(),
                body = parcel.readString(),
                url_slug = parcel.readString(),
                picture = when (parcel.readInt()) {
                    // Example: a null picture was written as a single 0, so this yields null and
                    // the next `readInt` is `views`. A 1 means the five `Image` values follow.
                    0 -> null
                    else -> Image.CREATOR.createFromParcel(parcel)
                },
                views = parcel.readInt(),
                publicate_at = when (parcel.readInt()) {
                    0 -> null
                    else -> DateModel.CREATOR.createFromParcel(parcel)
                },
                publicated_at = when (parcel.readInt()) {
                    0 -> null
                    else -> DateModel.CREATOR.createFromParcel(parcel)
                },
                created_at = when (parcel.readInt()) {
                    0 -> null
                    else -> DateModel.CREATOR.createFromParcel(parcel)
                },
                isFavorite = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NewsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<NewsItem> = Creator()
    }
}
