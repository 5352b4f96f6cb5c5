package assetapi

import android.content.res.AssetManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Can answer some requests from bundled JSON files; every other request is passed on unchanged.
 */
class AssetInterceptor(private val assets: AssetManager) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        val pathSegments = request.url.pathSegments
        // With fewer than two path segments the name is null and the request is passed on.
        val assetName = pathSegments.getOrNull(1)

        // Only requests whose second path segment is listed here are answered from bundled JSON assets
        if (!listOf("").contains(assetName)) {
            return chain.proceed(request)
        }

        return Response.Builder()
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .request(request)
            .message("Success")
            .body(
                ResponseBody.create(
                    "application/json".toMediaType(),
                    readJsonAsset(request.method, pathSegments.joinToString("/"))
                )
            )
            .build()
    }

    @Throws(IOException::class)
    private fun readJsonAsset(method: String, path: String): ByteArray {
        // Path is method, then segments, e.g. method GET with segments a and b gives
        // "API/GET/a/b.json"; a missing file throws IOException.
        val fileName = "API/$method/$path.json"
        val input = assets.open(fileName)
        val buffer = ByteArray(input.available())
        input.read(buffer)
        input.close()

        return buffer
    }
}
