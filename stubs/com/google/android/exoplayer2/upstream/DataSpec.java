// Stand-in for ExoPlayer 2 (not served here): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** Which data to read: here always the whole resource at uri. */
public final class DataSpec {

    /**
     * Only the address, unlike ExoPlayer's, which also carries position and length.
     */
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
