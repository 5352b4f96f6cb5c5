/*
 * Holds a single player Channel in a read-only property, like ChannelHolder.
 */
package app.channel

import player.Channel

class ChannelWrapper(val channel: Channel)
