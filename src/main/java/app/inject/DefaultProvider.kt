package app.inject

import presenter.BasePresenter2
import javax.inject.Inject

/**
 * Injectable presenter with no view type of its own.
 */
class DefaultProvider @Inject constructor() : BasePresenter2<Any>()
