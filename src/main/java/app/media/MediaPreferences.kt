/*
 * Immutable set of integer settings plus a cover transform, passed around as one value. Only the
 * notification icon, the margins and most channel fields must be given.
 */
package app.media

import rmg.droid.rmgcore.ui.custom.CoverTransform

/**
 * Unless they are set, block placeholders reuse channelCoverPlaceholders, channelProgramIds is 0
 * and covers use CoverTransform.none.
 */
data class MediaPreferences(
        val iconPlay: Int?=null,
        val iconPause: Int?=null,
        val iconOff: Int?=null,
        val iconNotification: Int,
        val viewPagerMargin: Int,
        val viewPagerPageMargin:Int,
        val channelLabels: Int,
        val  channelMediaStreams: Int,
        val  channelDataStreams: Int,
        val  channelJingleLabels:Int,
        val labelYouAreListen:Int,
        val channelCoverPlaceholders: Int,
        val channelBlockPlaceholders: Int = channelCoverPlaceholders,
        val channelGoNetwork: Int,
        val channelProgramIds: Int=0,
        val coverTransform: CoverTransform = CoverTransform.none
)
