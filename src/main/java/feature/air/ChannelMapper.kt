/*
 * Maps a channel to its cover, usable as a plain function.
 */
package feature.air

import player.Channel
import player.Cover

object ChannelMapper :(Channel) -> Cover{
   override fun invoke(channel: Channel): Cover {
   return	channel.cover
   }
}
