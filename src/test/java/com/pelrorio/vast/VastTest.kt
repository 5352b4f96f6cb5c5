/*
 * Parses VAST ad XML and checks the models, the tracker and the loader built on them. parse turns
 * the XML text into a document with Utils and hands it to VastParser. The shared inline ad carries
 * an impression, five tracking events, an audio media file and a voice dialog extension, all
 * pointing at the test backend. VastTracker is checked through the tracking hits the backend
 * records. VastLoader is checked through how many impressions each ad it delivers holds.
 */
package com.pelrorio.vast

import com.pelrorio.vast.model.VASTInline
import com.pelrorio.vast.model.VASTWrapper
import g7.Utils
import h7.LoaderCallback
import j7.AdData
import k7.AdContainer
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class VastTest {

    private fun parse(xml: String) = VastParser.parseAds(Utils.parseDocument(xml.byteInputStream()))

    /**
     * Builds a Tracking element whose URL ends in name, so the backend's record shows which event
     * fired; offset becomes an attribute only when given, as in track("progress", "50%", "p50")
     * pointing at ads/t/p50.
     */
    private fun track(event: String, offset: String? = null, name: String = event) =
        """<Tracking event="$event"${offset?.let { " offset=\"$it\"" } ?: ""}>${Backend.api}ads/t/$name</Tracking>"""

    private val inline = """<VAST version="3.0"><Ad id="a1"><InLine><AdSystem>Adman</AdSystem>
        <Impression>${Backend.api}ads/t/imp</Impression>
        <Creatives><Creative><Linear skipoffset="00:00:05"><Duration>00:00:20.000</Duration>
        <TrackingEvents>${track("start")}${track("firstQuartile")}${track("progress", "00:00:10", "p10s")}${track("progress", "50%", "p50")}${track("progress")}</TrackingEvents>
        <MediaFiles><MediaFile id="m1" delivery="progressive" type="audio/mpeg" bitrate="128">${Backend.api}media/ad.mp3</MediaFile></MediaFiles>
        </Linear></Creative></Creatives>
        <Extensions><Extension type="Type">voice</Extension><Extension type="dialog"><Dialog><Step id="s1">
        <ResponseUrl>${Backend.api}ads/voice</ResponseUrl><Transitions><Transition action="positive" priority="1">
        <Expression>да</Expression></Transition></Transitions></Step></Dialog></Extension></Extensions>
        </InLine></Ad></VAST>"""

    @Test
    fun inlineAndWrapperAdsAreReadWithTheirMediaTrackingAndDialog() {
        val ad = parse(inline).single() as VASTInline
        assertEquals(listOf("${Backend.api}ads/t/imp"), ad.impressions)
        // All three progress entries are kept in document order, with or without an offset.
        assertEquals(listOf("start", "firstQuartile", "progress", "progress", "progress"), ad.trackingEvents.map { it.name })
        // The dialog step's response URL is read through AdData from the dialog extension.
        assertEquals("${Backend.api}ads/voice", AdData(ad).dialogStep.responseUrl)

        val wrapper = parse("""<VAST version="3.0"><Ad id="w1"><Wrapper><AdSystem>Net</AdSystem>
            <Impression>${Backend.api}ads/t/wimp</Impression><VASTAdTagURI>${Backend.api}ads?site=861</VASTAdTagURI>
            </Wrapper></Ad></VAST>""").single() as VASTWrapper
        assertEquals("${Backend.api}ads?site=861", wrapper.adTagUri)

        // An ad with only an AdSystem, and no id, impression or creatives, still parses as an
        // inline ad.
        assertTrue(parse("""<VAST version="3.0"><Ad><InLine><AdSystem>Net</AdSystem></InLine></Ad></VAST>""").single() is VASTInline)
    }

    @Test
    fun trackerFiresEachProgressUrlAtItsTimeOrShare() {
        val tracker = VastTracker(AdData(parse(inline).single() as VASTInline))

        tracker.trackProgressTime(9)
        // Ten seconds reaches the 00:00:10 offset of p10s; later, 25 per cent matches
        // firstQuartile and 50 per cent the 50% offset of p50.
        tracker.trackProgressTime(10)
        tracker.trackProgressPercent(25)
        tracker.trackProgressPercent(50)

        val expected = listOf("p10s", "firstQuartile", "p50")
        // The hits arrive asynchronously, so the check polls the backend's record of fired names.
        waitFor("the tracking hits") { Backend.server.ads().tracked().containsAll(expected) }
        // The progress event without an offset must stay unfired after both the time calls and the
        // percent calls.
        assertTrue("a progress without an offset never fires", "progress" !in Backend.server.ads().tracked())
    }

    @Test
    fun aReusedOrResetLoaderMergesNoEarlierWrapperIntoTheNextAd() {
        val loaded = mutableListOf<AdContainer>()
        val callback = object : LoaderCallback<AdContainer> {
            override fun onSuccess(result: AdContainer) { loaded += result }
            // Any error fails the test by being thrown.
            override fun onError(error: Exception) = throw error
        }
        fun response(xml: String) = Response.Builder().request(Request.Builder().url(Backend.api).build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(xml.toResponseBody()).build()
        // The wrapped tag is no address, so following it ends at once.
        val wrapper = """<VAST version="3.0"><Ad><Wrapper><AdSystem>Net</AdSystem>
            <Impression>${Backend.api}ads/t/wimp</Impression><VASTAdTagURI>none</VASTAdTagURI></Wrapper></Ad></VAST>"""
        // A single loader takes every response, so any state it keeps between them shows in the
        // impression counts.
        val loader = VastLoader()

        loader.handleResponse(response(wrapper), callback)
        loader.handleResponse(response(inline), callback)
        loader.handleResponse(response(inline), callback)
        loader.handleResponse(response(wrapper), callback)
        loader.reset()
        loader.handleResponse(response(inline), callback)
        // The wrapper followed by the inline ad yields one ad with both impressions, 2; the next
        // inline ad alone yields 1; the trailing wrapper is dropped by reset, so the last inline
        // ad also yields 1.
        assertEquals(listOf(2, 1, 1), loaded.map { it.ad.impressions.size })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
