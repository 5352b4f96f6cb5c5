/*
 * Keeps a set of failed routes behind the instance lock. Adding a duplicate or removing an absent
 * route leaves the set unchanged.
 */
package net.soltezo

import java.util.LinkedHashSet
import okhttp3.Route

class RouteDatabase {
    private val failedRoutes: MutableSet<Route> = LinkedHashSet()

    @Synchronized
    fun removeFailedRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun hasFailedRoute(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
