/*
 * Defines Air, its nested Times and Section models, and hand-written Parcelable support for each
 * of them. Each writeToParcel writes its fields in a fixed sequence, and the matching
 * CREATOR.createFromParcel reads them back in that same sequence. Nullable lists are stored as a
 * presence flag, then the size, then the elements. The nullable Dj and Broadcast objects are
 * stored as a presence flag and then the object. Nested objects write and read themselves through
 * their own writeToParcel and CREATOR, so the three layers nest inside one byte stream.
 */
package ru.teldador.rusrad.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Nullability differs between lists: airtimes defaults to an empty list while djs defaults to
 * null, and parceling keeps null and empty apart.
 */
data class Air(
    val id: String? = null,
    val name: String? = null,
    val airtimes: List<Times>? = emptyList(),
    val djs: List<Dj>? = null,
    val is_repeat: Boolean = false,
    val broadcast_id: String? = null,
    val broadcast: Broadcast? = null
) : Parcelable {

    /**
     * The write sequence here must match createFromParcel step for step, because Parcel stores no
     * field names; moving or skipping a write shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // nullable lists: presence flag, then size and elements
        if (airtimes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(airtimes.size)
            for (times in airtimes) {
                times.writeToParcel(out, flags)
            }
        }
        if (djs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(djs.size)
            for (dj in djs) {
                dj.writeToParcel(out, flags)
            }
        }
        // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (is_repeat) 1 else 0)
        out.writeString(broadcast_id)
        // A single object needs only the presence flag, with no size, unlike the lists above.
        if (broadcast == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            broadcast.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Air the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<Air> {
        override fun createFromParcel(parcel: Parcel): Air {
            val id = parcel.readString()
            val name = parcel.readString()
            // A flag of 0 restores null, while a flag of 1 with size 0 restores an empty list, so
            // `emptyList()` and null survive the round trip as different values.
            val airtimes: ArrayList<Times>?
            if (parcel.readInt() == 0) {
                airtimes = null
            } else {
                val size = parcel.readInt()
                airtimes = ArrayList(size)
                var i = 0
                // The loop reads exactly size elements. For example, with size 2 the Times reader
                // runs twice, and then the djs flag is read next.
                while (i != size) {
                    airtimes.add(Times.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val djs: ArrayList<Dj>?
            if (parcel.readInt() == 0) {
                djs = null
            } else {
                val size = parcel.readInt()
                djs = ArrayList(size)
                var i = 0
                while (i != size) {
                    djs.add(Dj.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val isRepeat = parcel.readInt() != 0
            val broadcastId = parcel.readString()
            // Broadcast is read only when its flag is nonzero, which mirrors the write branch.
            val broadcast = if (parcel.readInt() != 0) Broadcast.CREATOR.createFromParcel(parcel) else null
            return Air(id, name, airtimes, djs, isRepeat, broadcastId, broadcast)
        }

        /**
         * Returns an array of nulls of the requested length for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Air?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Seven day flags each default to false except day_7, which defaults to true. starts_at and
     * ends_at are non-null, so they are written without presence flags.
     */
    data class Times(
        val id: String? = null,
        val air_id: String? = null,
        val day_1: Boolean = false,
        val day_2: Boolean = false,
        val day_3: Boolean = false,
        val day_4: Boolean = false,
        val day_5: Boolean = false,
        val day_6: Boolean = false,
        val day_7: Boolean = true,
        val starts_at: TimeModel,
        val ends_at: TimeModel,
        val sections: List<Section>? = emptyList()
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(air_id)
            // The day flags are written in order from day_1 to day_7, and createFromParcel reads
            // them back into day1 to day7 in that same order.
            out.writeInt(if (day_1) 1 else 0)
            out.writeInt(if (day_2) 1 else 0)
            out.writeInt(if (day_3) 1 else 0)
            out.writeInt(if (day_4) 1 else 0)
            out.writeInt(if (day_5) 1 else 0)
            out.writeInt(if (day_6) 1 else 0)
            out.writeInt(if (day_7) 1 else 0)
            // TimeModel writes itself inline, and the reader calls TimeModel.CREATOR
            // unconditionally at the same point.
            starts_at.writeToParcel(out, flags)
            ends_at.writeToParcel(out, flags)
            if (sections == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(sections.size)
                for (section in sections) {
                    section.writeToParcel(out, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Times> {
            override fun createFromParcel(parcel: Parcel): Times {
                val id = parcel.readString()
                val airId = parcel.readString()
                val day1 = parcel.readInt() != 0
                val day2 = parcel.readInt() != 0
                val day3 = parcel.readInt() != 0
                val day4 = parcel.readInt() != 0
                val day5 = parcel.readInt() != 0
                val day6 = parcel.readInt() != 0
                val day7 = parcel.readInt() != 0
                val startsAt = TimeModel.CREATOR.createFromParcel(parcel)
                val endsAt = TimeModel.CREATOR.createFromParcel(parcel)
                // The sections use the same flag, size and elements scheme as the lists in Air,
                // and they follow the two TimeModel blocks.
                val sections: ArrayList<Section>?
                if (parcel.readInt() == 0) {
                    sections = null
                } else {
                    val size = parcel.readInt()
                    sections = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        sections.add(Section.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                return Times(id, airId, day1, day2, day3, day4, day5, day6, day7, startsAt, endsAt, sections)
            }

            override fun newArray(size: Int): Array<Times?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * dj is an optional nested object, and dj_id is a plain Int defaulting to 0, stored
         * separately from dj.
         */
        data class Section(
            val id: String? = null,
            val name: String? = null,
            val airtime_id: String? = null,
            val starts_at: TimeModel,
            val ends_at: TimeModel,
            val dj: Dj? = null,
            val dj_id: Int = 0
        ) : Parcelable {

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(name)
                out.writeString(airtime_id)
                starts_at.writeToParcel(out, flags)
                ends_at.writeToParcel(out, flags)
                if (dj == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    dj.writeToParcel(out, flags)
                }
                // dj_id comes after the dj block, so the reader must consume the optional Dj
                // before reading this int.
                out.writeInt(dj_id)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Section> {
                override fun createFromParcel(parcel: Parcel): Section {
                    // Kotlin evaluates constructor arguments left to right, so these reads run in
                    // parameter order, which matches the write sequence in writeToParcel.
                    return Section(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        TimeModel.CREATOR.createFromParcel(parcel),
                        TimeModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Dj.CREATOR.createFromParcel(parcel),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Section?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
