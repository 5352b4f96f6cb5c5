package app.track

import oa.a0_2
import oa.c0_2
import oa.w_2
import org.json.JSONObject
import player.Track

object ITunesArtworkLookup: ArtworkLookup {
    override fun lookup(audioTrack: Track): TrackInfo? {
        val client = a0_2()
        val url: w_2 = w_2.a_2()
            .r("https")
            .h("itunes.apple.com")
            .b("search")
            .c("term", "${audioTrack.artist} ${audioTrack.title}")
            .c("media", "music")
            .c("entity", "song")
            .d()
        val request = c0_2.a_2()
            .k(url)
            .c()
            .b()
        // Any failure is printed and swallowed, leaving response null.
        val response = runCatching {
            client.a(request).c()
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        val body = response?.b()?.W()
        val jsonObject = JSONObject(body)
        if (!jsonObject.has("results")) {
            return null
        }
        val jsonArray = jsonObject.getJSONArray("results")
        if (jsonArray.length() == 0) {
            return null
        }
        // Only the first search result is used.
        val resultObject = jsonArray.getJSONObject(0)
        // Ask for the larger artwork size instead of the 100x100 thumbnail
        var artworkUrl = if (resultObject.has("artworkUrl100")) {
            // The URL is left unchanged when it lacks "100x100".
            resultObject.getString("artworkUrl100")?.replace("100x100", "600x600")
        } else {
            null
        }
        val duration = if (resultObject.has("trackTimeMillis")) {
            resultObject.getInt("trackTimeMillis")
        } else {
            null
        }
        // Null only when both fields are absent; otherwise a missing one defaults, e.g. duration
        // only gives TrackInfo("", 215000).
        return if (artworkUrl == null && duration == null) {
            null
        } else {
            TrackInfo(artworkUrl ?: "", duration ?: 0)
        }
    }
}
