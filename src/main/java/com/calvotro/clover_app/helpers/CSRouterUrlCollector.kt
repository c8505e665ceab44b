/*
 * Declares one method that returns every page name with the activity class that opens it, as a
 * single map.
 */
package com.calvotro.clover_app.helpers

import android.app.Activity

/**
 * Gives CSRouter the open_page map of page names to activities. The app provides it as
 * com.calvotro.clover_app.helpers.CSRouterUrlCollectorImpl; CSRouter goes without when there is
 * none.
 */
interface CSRouterUrlCollector {
    fun getUrlRouterMap(): Map<String, Class<out Activity>>
}
