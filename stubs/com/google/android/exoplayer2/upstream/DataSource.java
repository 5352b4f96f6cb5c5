// Stand-in for ExoPlayer 2 (not served here): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the source; returns its length in bytes, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; returns -1 at the end of the input. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
