/*
 * Screen callbacks the records presenter uses to fill the list, redraw rows, report errors and
 * close radio.
 */
package ui.records

import ru.teldador.rusrad.ui.entity.RecordEntity
import views.BaseMvpView

interface RecordsView: BaseMvpView {
    fun showRecords(recordsList: List<RecordEntity>)
    fun closePlayer()
    fun showError(error: String)
    fun updateRecord(record: RecordEntity)
}
