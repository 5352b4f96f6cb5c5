package yc

/**
 * A horizontal row of items inside a list (a gallery of pictures).
 */
class NestedList(val items: List<Any>)
