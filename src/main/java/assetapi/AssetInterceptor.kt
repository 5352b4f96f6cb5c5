package assetapi

import android.content.res.AssetManager
import java.io.IOException
import oa.b0_2
import oa.c0_2
import oa.e0_2
import oa.f0_2
import oa.x_2
import oa.y_2

/**
 * Can answer some requests from bundled JSON files; every other request is passed on unchanged.
 */
class AssetInterceptor(private val assets: AssetManager) : x_2 {
    @Throws(IOException::class)
    override fun a(chain: x_2.a_2): e0_2 {
        val request: c0_2 = chain.b()

        val split = request.j().m()
        // Needs at least two path segments; fewer throws an index-out-of-bounds exception.
        val assetName = split[1]

        // Only requests whose second path segment is listed here are answered from bundled JSON assets
        if (!listOf("").contains(assetName)) {
            return chain.a(request)
        }

        return e0_2.a_2()
            .p(b0_2.HTTP_1_1)
            .g(200)
            .r(request)
            .m("Success")
            .b(
                f0_2.b.c(
                    y_2.f.b("application/json"),
                    readJsonAsset(request.g(), split.joinToString("/"))
                )
            )
            .c()
    }

    @Throws(IOException::class)
    private fun readJsonAsset(method: String, segments: String): ByteArray {
        // Path is method, then segments, e.g. method GET with segments a and b gives
        // "API/GET/a/b.json"; a missing file throws IOException.
        val fileName = "API/$method/$segments.json"
        val input = assets.open(fileName)
        val buffer = ByteArray(input.available())
        input.read(buffer)
        input.close()

        return buffer
    }
}
