/*
 * Supplies the footer row for a paginated RecyclerView: a spinner while more items load, or an
 * error row with a retry button. setShowError picks which kind the next created holder will be.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.paginate.recycler.LoadingListItemCreator
import ru.teldador.rusrad.R.id as ViewIds
import ru.teldador.rusrad.R

class LoadMoreFooterAdapter(private val lastPosition: Int, private val retryLoadMoreCallback: () -> Unit) : LoadingListItemCreator {

    private var showError: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        // The choice is made when a holder is created, so changing showError affects only holders
        // built afterwards.
        return if (showError) ErrorViewHolder(inflater.inflate(R.layout.v_paginate_error, parent, false), retryLoadMoreCallback) else LoadingViewHolder(inflater.inflate(R.layout.v_infinite_load, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, i: Int) {
        // A footer bound at lastPosition is hidden; every other position stays visible.
        val isLast = i == lastPosition
        if (viewHolder is LoadingViewHolder) {
            viewHolder.setSpinnerHidden(isLast)
        } else {
            (viewHolder as? ErrorViewHolder)?.setErrorHidden(isLast)
        }
    }

    fun setShowError(showError: Boolean) {
        this.showError = showError
    }

    class ErrorViewHolder(view: View, retryLoadMoreCallback: () -> Unit) : RecyclerView.ViewHolder(view) {

        init {
            // The retry button calls back to the owner, which is expected to load again.
            view.findViewById<Button>(ViewIds.retry).setOnClickListener { retryLoadMoreCallback() }
        }

        fun setErrorHidden(hidden: Boolean) {
            itemView.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setSpinnerHidden(hidden: Boolean) {
            itemView.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }
}
