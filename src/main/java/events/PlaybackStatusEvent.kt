package events

/**
 * Posted (sticky) whenever the radio player's state changes; subscribers read the state from the
 * player itself.
 */
class PlaybackStatusEvent
