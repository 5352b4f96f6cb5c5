package ru.teldador.rusrad.ui.custom.pager

import android.database.DataSetObservable
import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

/**
 * Base for a pager's page source; subclasses supply the count, page creation and removal, the
 * primary page and the view-to-key match, while the hooks below default to doing nothing.
 */
abstract class PagerAdapter {
    private val mObservable: DataSetObservable = DataSetObservable()

    /**
     * Return the number of views available.
     */
    abstract val count: Int

    /**
     * Called when a change in the shown pages is going to start being made.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    fun startUpdate(container: ViewGroup) {
        // Forwards to the View overload, which does nothing, so overriding the View overloads has
        // no effect because these functions are final.
        startUpdate(container as View)
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * [.finishUpdate].
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    abstract fun instantiateItem(container: ViewGroup, position: Int): Any

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from [.finishUpdate].
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * [.instantiateItem].
     */
    abstract fun destroyItem(container: ViewGroup, position: Int, `object`: Any)

    /**
     * Called to inform the adapter what the primary item in the container is.
     * This method should be implemented such that it registers the view as the
     * primary item.
     * @param container The containing View in which the page will be shown.
     * @param position The page position that will be set as the primary item.
     * @param object The same object that was returned by
     * [.instantiateItem].
     */
    abstract fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any)

    /**
     * Called when the ambient change in the shown pages is complete.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    fun finishUpdate(container: ViewGroup) {
        // Same forwarding as startUpdate: it ends in the empty View overload and nothing here
        // checks that pages were added or removed.
        finishUpdate(container as View)
    }

    /**
     * Called when a change in the shown pages is going to start being made.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    fun startUpdate(container: View) {
    }

    /**
     * Called when a change in the shown pages has been completed.  At this
     * point you must ensure that all of the pages have actually been added or
     * removed from the container as appropriate.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    fun finishUpdate(container: View) {}

    /**
     * Determines whether a page view is associated with a specific key object
     * as returned by [.instantiateItem]. This method is required
     * for a PagerAdapter to function properly.
     *
     * @param view Page View to check for association with `obj`
     * @param obj Object to check for association with `view`
     * @return true if `view` is associated with the key object `obj`
     */
    abstract fun isViewFromObject(view: View, obj: Any): Boolean

    /**
     * Save any instance state associated with this adapter and its pages that should be
     * restored if the current UI state needs to be reconstructed.
     *
     * @return Saved state for this adapter
     */
    fun saveState(): Parcelable? {
        // No state is kept by default, so restoreState receives null unless a page source builds
        // its own state.
        return null
    }

    /**
     * Restore any instance state associated with this adapter and its pages
     * that was previously saved by [.saveState].
     *
     * @param state State previously saved
     * @param loader A ClassLoader that should be used to instantiate any restored objects
     */
    fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    /**
     * Takes an observer for the adapter's data; only synchronizes on this adapter,
     * the observer itself is not kept.
     *
     * @param observer The [android.database.DataSetObserver] passed in.
     */
    fun setDataSetObserver(observer: DataSetObserver?) {
        // Takes this adapter's lock and releases it at once; the observer is neither stored nor
        // notified, so the private observable never gets a subscriber from here.
        synchronized(this) {}
    }

    /**
     * Return the new position of the given item. This default always reports
     * [.POSITION_UNCHANGED].
     *
     * @param any Object representing an item, previously returned by a call to
     * [.instantiateItem].
     * @return [.POSITION_UNCHANGED]
     */
    fun getItemPosition(any: Any): Int {
        // With -1 as the marker, a caller must not read this value as an index; every item is
        // reported as staying where it was.
        return POSITION_UNCHANGED
    }

    /**
     * Shared constants; callers compare getItemPosition results against POSITION_UNCHANGED.
     */
    companion object {
        /**
         * Returned from [.getItemPosition] when the item's position has not changed.
         */
        const val POSITION_UNCHANGED = -1

        /**
         * A standard weight for the width of a page. This value is used as a
         * default by [.getPageWidth].
         */
        const val SIMPLE_WEIGHT = 1.0f
    }

    /**
     * Return the proportional width of this page as related to the other pages in
     * this adapter. The value should be a (normally small) positive float between
     * zero and one.
     *
     *
     * This method is used when laying out the pages, to assist with scrolling calculations
     * and other scrolling effects.
     *
     * @param position Position to fetch page width for
     * @return The proportional width for the given page position
     */
    fun getPageWidth(position: Int): Float {
        // Every page gets weight 1.0, so pages are equal in width no matter the position.
        return SIMPLE_WEIGHT
    }

}
