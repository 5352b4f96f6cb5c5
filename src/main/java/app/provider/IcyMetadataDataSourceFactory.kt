package app.provider

import com.google.android.exoplayer2.upstream.DataSource

/**
 * Hands every presenter it creates the same listener given at construction.
 */
class ModelProvider(dependency: MetadataEvents.Listener) :
        DataSource.Factory {

    private val _dependency = dependency

    override fun createDataSource(): MetadataEvents {
        return MetadataEvents(_dependency)
    }
}
