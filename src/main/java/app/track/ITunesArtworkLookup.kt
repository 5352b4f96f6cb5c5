/*
 * Searches a music service by the track's artist and title and turns the first result into a
 * TrackInfo holding an artwork address and a duration. The service address comes from a system
 * property, with a built-in default. A failed request, an absent body, a missing "results" key or
 * an empty result list each give null.
 */
package app.track

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import player.Track

object ITunesArtworkLookup: ArtworkLookup {
    override fun lookup(audioTrack: Track): TrackInfo? {
        val client = OkHttpClient()
        // The search service's address follows the rusrad.artwork.url setting.
        val base = (System.getProperty("rusrad.artwork.url") ?: "https://itunes.apple.com").toHttpUrl()
        // Only the scheme, host and port are taken from the configured base, so any path in it is
        // dropped and "search" is added at the root.
        val url: HttpUrl = HttpUrl.Builder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .addPathSegment("search")
            .addQueryParameter("term", "${audioTrack.artist} ${audioTrack.title}")
            .addQueryParameter("media", "music")
            .addQueryParameter("entity", "song")
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // Failures from execute are printed and turned into null, so the body check below returns
        // null for them.
        val response = runCatching {
            client.newCall(request).execute()
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        val body = response?.body?.string() ?: return null
        val jsonObject = JSONObject(body)
        if (!jsonObject.has("results")) {
            return null
        }
        val jsonArray = jsonObject.getJSONArray("results")
        if (jsonArray.length() == 0) {
            return null
        }
        val resultObject = jsonArray.getJSONObject(0)
        // Ask for the larger artwork size instead of the 100x100 thumbnail
        var artworkUrl = if (resultObject.has("artworkUrl100")) {
            resultObject.getString("artworkUrl100")?.replace("100x100", "600x600")
        } else {
            null
        }
        val duration = if (resultObject.has("trackTimeMillis")) {
            resultObject.getInt("trackTimeMillis")
        } else {
            null
        }
        // A result with only a duration gives an empty artwork string, and one with only artwork
        // gives duration 0.
        return if (artworkUrl == null && duration == null) {
            null
        } else {
            TrackInfo(artworkUrl ?: "", duration ?: 0)
        }
    }
}
