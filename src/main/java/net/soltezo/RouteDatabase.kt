package net.soltezo

import java.util.LinkedHashSet
import okhttp3.Route as g0_2

/**
 * Records routes that have failed; every access is synchronized on this instance, so threads see
 * one consistent set.
 */
class RouteDatabase {
    private val failedRoutes: MutableSet<g0_2> = LinkedHashSet()

    @Synchronized
    fun removeFailedRoute(route: g0_2) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: g0_2) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun hasFailedRoute(route: g0_2): Boolean {
        return failedRoutes.contains(route)
    }
}
