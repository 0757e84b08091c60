/*
 * Serializable holder for the page path and time window that feed the cookies.
 */
package com.selvedex.wacare.Family.FunctionalClass

import java.io.Serializable

class CookieModel : Serializable {
    var urlPath: String = ""
    var startTime: String = ""
    var endTime: String = ""
}
