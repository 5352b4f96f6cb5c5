package app.provider

import k4.Binder2

/**
 * Hands every presenter it creates the same listener given at construction.
 */
class ModelProvider(dependency: MetadataEvents.Listener) :
        Binder2.Provider2 {

    private val _dependency = dependency

    override fun createPresenter(): MetadataEvents {
        return MetadataEvents(_dependency)
    }
}
