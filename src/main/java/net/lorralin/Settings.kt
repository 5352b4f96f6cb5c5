/*
 * Stores up to SETTINGS_COUNT int values by id, with a bitmask recording which ids were set. The
 * getters fall back to defaults for unset ids.
 */
package net.lorralin

class Settings {
    private var flags = 0

    private val values = IntArray(SETTINGS_COUNT)

    /**
     * An unset id reads 0, and an id outside 0..9 throws.
     */
    operator fun get(index: Int): Int {
        return values[index]
    }

    fun headerTableSize(): Int {
        // If bit 1 is set, values[1] is returned; otherwise -1.
        return if (flags and (1 shl 1) != 0) values[1] else -1
    }

    fun initialWindowSize(): Int {
        return if (flags and (1 shl 7) != 0) values[7] else 65535
    }

    fun maxConcurrentStreams(): Int {
        return if (flags and (1 shl 4) != 0) values[4] else Integer.MAX_VALUE
    }

    fun maxFrameSize(defaultValue: Int): Int {
        return if (flags and (1 shl 5) != 0) values[5] else defaultValue
    }

    fun isSet(id: Int): Boolean {
        return flags and (1 shl id) != 0
    }

    /**
     * Copies only the ids set in other, overwriting this object's values for those ids.
     */
    fun merge(other: Settings) {
        for (i in 0 until SETTINGS_COUNT) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    /**
     * Ids outside 0..9 are ignored without error. It returns this so calls can be chained.
     */
    operator fun set(id: Int, value: Int): Settings {
        if (id in 0 until values.size) {
            flags = flags or (1 shl id)
            values[id] = value
        }
        return this
    }

    /**
     * The count of set ids, taken from the bits in the mask.
     */
    fun size(): Int {
        return Integer.bitCount(flags)
    }

    companion object {
        const val SETTINGS_COUNT = 10
    }

}
