/*
 * Holds a single player Channel in a read-only property.
 */
package app.channel

import player.Channel

class ChannelHolder(val channel: Channel)
