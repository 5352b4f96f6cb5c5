/*
 * Wraps a list of RecordEntity for parcelling. The list size is written first, then each record in
 * turn through RecordEntity's own writer. createFromParcel reads the count and then exactly that
 * many records.
 */
package ru.teldador.rusrad.ui.entity

import android.os.Parcel
import android.os.Parcelable

data class RecordsEntity(
    val recordsList: List<RecordEntity>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells the reader where the list ends. An empty list writes just 0.
        out.writeInt(recordsList.size)
        recordsList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordsEntity> {
            override fun createFromParcel(parcel: Parcel): RecordsEntity {
                val count = parcel.readInt()
                return RecordsEntity(
                    ArrayList<RecordEntity>(count).apply {
                        for (i in 0 until count) {
                            add(RecordEntity.CREATOR.createFromParcel(parcel))
                        }
                    })
            }

            override fun newArray(size: Int): Array<RecordsEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
