package app.screen

/**
 * Marks a view that is a whole screen of the main activity.
 */
interface ScreenView
