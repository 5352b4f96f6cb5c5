package yc

/**
 * The action buttons of a detail screen: the like state (null leaves the icon as it is) and whether
 * Instagram and share can be used.
 */
data class ButtonsState(
    val liked: Boolean? = null,
    val instaEnabled: Boolean = false,
    val shareEnabled: Boolean = false
)
