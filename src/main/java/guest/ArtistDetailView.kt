/*
 * Screen contract used by the artist detail presenter: it renders the details, the record list and
 * per-record playback updates, and clears playback before a new one starts.
 */
package guest

import views.BaseView
import yc.ButtonsState
import yc.NestedList
import ru.teldador.rusrad.ui.entity.RecordEntity
import ru.teldador.rusrad.ui.entity.RecordsEntity

interface ArtistDetailView : BaseView {
    fun showRecordList(recordsEntity: RecordsEntity)

    fun resetPlayback()

    fun updateRecord(record: RecordEntity)

    fun showArtistDetails(
            record: RecordEntity?,
            buttonsState: ButtonsState,
            artistDescription: String,
            photos: NestedList?
    )
}
