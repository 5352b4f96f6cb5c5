/*
 * Sends a request through an OkHttp client whose only interceptor is AssetInterceptor over the
 * app's assets. It checks that a path of one segment goes on to the test backend, which answers
 * 404.
 */
package assetapi

import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class AssetInterceptorTest {

    @Test
    fun aPathOfOneSegmentIsPassedOnToTheServer() {
        val client = OkHttpClient.Builder()
            .addInterceptor(AssetInterceptor(RuntimeEnvironment.getApplication().assets))
            .build()
        // Dropping the trailing slash leaves the single segment /api as the path.
        val url = Backend.api.removeSuffix("/")

        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            assertEquals("/api", response.request.url.encodedPath)
            assertEquals(404, response.code)
        }
    }
}
