package app.provider

import com.google.android.exoplayer2.upstream.DataSource

/**
 * Hands every data source it creates the same listener given at construction.
 */
class IcyMetadataDataSourceFactory(listener: IcyMetadataDataSource.Listener) :
        DataSource.Factory {

    private val _listener = listener

    /**
     * Each call returns a new source, and all of them share one listener.
     */
    override fun createDataSource(): IcyMetadataDataSource {
        return IcyMetadataDataSource(_listener)
    }
}
