package com.pelrorio.adman

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor
import u6.Region
import v6.AdEvents
import v6.AdEvents.Type.COMPLETED
import v6.AdEvents.Type.NONE
import v6.AdEvents.Type.READY
import v6.AdEvents.Type.STARTED

@RunWith(RobolectricTestRunner::class)
class AdmanTest {

    private val events = mutableListOf<AdEvents.Type>()

    private fun adman(site: Int): Adman {
        Backend.server
        val request = AdmanRequest.Builder().setSiteId(site).setRegion(Region.GLOBAL).setType(AdType.VOICE).build()
        return Adman(RuntimeEnvironment.getApplication(), request).apply {
            addAdHandler { event -> if (event.type != AdEvents.Type.PROGRESS) events += event.type }
        }
    }

    @Test
    fun voiceAdLoadsPlaysToTheEndAndIsTracked() {
        adman(861).start()

        waitFor("the start") { STARTED in events }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        waitFor("the end") { COMPLETED in events }
        assertEquals(listOf(READY, STARTED, COMPLETED), events)
        val hits = listOf("imp", "start", "q1", "p10s", "p50", "q2", "q3", "complete")
        waitFor("the tracking hits") { Backend.server.ads().tracked().containsAll(hits) }
    }

    @Test
    fun siteWithoutAdsGetsNone() {
        adman(1).start()

        waitFor("the answer") { events.isNotEmpty() }
        assertEquals(listOf(NONE), events)
    }
}
