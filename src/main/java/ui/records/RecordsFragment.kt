/*
 * Displays a list of records passed in as a parcelable argument and hands taps to an injected
 * RecordsPresenter. The presenter drives the screen back through the RecordsView methods: it fills
 * the list, refreshes single rows as playback changes, shows errors and stops the radio service.
 */
package ui.records

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.args.requiredArg
import app.args.withArgs
import app.di.ScreenComponent
import ru.teldador.rusrad.R.id as ViewIds
import app.ui2.RecordDelegate
import rmg.droid.rmgcore.media.MediaPlayerService
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.entity.RecordEntity
import ru.teldador.rusrad.ui.entity.RecordsEntity
import adapters.DelegateAdapter
import app.ui.fragment.MusicBaseFragment
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import javax.inject.Inject

class RecordsFragment : MusicBaseFragment<RecordsView>(), RecordsView {

    @Inject override lateinit var presenter: RecordsPresenter

    /**
     * Read lazily from the arguments under the key that newInstance writes, so the fragment must
     * be created through newInstance.
     */
    private val records by requiredArg<RecordsEntity>("RECORDS")
    
    private val adapter by lazy { 
        // activity may be null when the fragment is detached, and the presenter ignores the tap in
        // that case.
        DelegateAdapter(RecordDelegate { record -> 
            presenter.playRecord(this.activity, record) 
        }) 
    }

    override fun showRecords(recordsList: List<RecordEntity>) {
        // The whole list is redrawn because every row may have changed at once.
        adapter.clearItems()
        adapter.setItems(recordsList)
        adapter.notifyDataSetChanged()
    }

    override fun closePlayer() {
        val app = getCoreApp()
        // The close action is sent only while the radio service is bound, so a record does not
        // play with the stream running alongside it; when unbound, nothing is started.
        if (app != null && app.isServiceBound) {
            val intent = Intent(app, MediaPlayerService::class.java)
            intent.action = "ru.teldador.rusrad_ACTION_CLOSE"
            app.startService(intent)
        }
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    override fun injectDependencies() {
        // Guarded so that a second call does not rebuild the component and replace the presenter.
        if (!this::presenter.isInitialized) {
            ScreenComponent.builder().appComponent(getAppComponent()).build().injectTarget(this)
        }
    }

    override fun updateRecord(record: RecordEntity) {
        // Only the row holding this record is redrawn, so the presenter's frequent progress
        // updates do not refresh the whole list.
        adapter.notifyItemChanged(adapter.positionOf(record))
    }

    override fun setupViews() {
        // Change animations are switched off below so frequent row updates redraw in place instead
        // of cross-fading.
        requireView().findViewById<RecyclerView>(ViewIds.recordsRecycler).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recordsRecycler).adapter = adapter
        (requireView().findViewById<RecyclerView>(ViewIds.recordsRecycler).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * The records are handed over once the presenter is attached, since it shows them at once.
     */
    override fun onViewReady() {
        presenter.setRecords(records)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fmt_records, container, false)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // With no music activity hosting the fragment, both toolbar changes are skipped.
        getMusicActivity()?.toolbar?.hideMenuIcon()
        getMusicActivity()?.backButton?.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(records: RecordsEntity): Fragment = RecordsFragment().withArgs {
            putParcelable("RECORDS", records)
        }
    }
}
