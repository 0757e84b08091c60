/*
 * Reaches the platform's dalvik.system.CloseGuard through reflection, so callers can mark a
 * resource as open and later report it if it was never closed. Where the class or its methods
 * cannot be found, the calls do nothing. createCloseGuard resolves the methods once. openGuard
 * returns a guard instance that the caller must keep and later pass to warnIfOpen.
 */
package app.closeguard

import java.lang.reflect.Method

class CloseGuardWrapper(private val getMethod: Method?, private val openMethod: Method?, private val warnIfOpenMethod: Method?) {

    fun openGuard(closer: String): Any? {
        return if (getMethod != null) {
            try {
                val closeGuardInstance = getMethod.invoke(null)
                openMethod!!.invoke(closeGuardInstance, closer)
                closeGuardInstance
            } catch (e: Exception) {
                null
            }

        } else {
            null
        }
    }

    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        if (closeGuardInstance != null) {
            try {
                warnIfOpenMethod!!.invoke(closeGuardInstance)
                return true
            } catch (ignored: Exception) {
            }

        }

        return false
    }

    companion object Factory {
        /**
         * If any lookup throws, get and open are cleared. openGuard then returns null, which in
         * turn makes warnIfOpen return false.
         */
        fun createCloseGuard(): CloseGuardWrapper {
            var getMethod:Method?
            var openMethod:Method?
            var warnIfOpenMethod:Method? = null
            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (ex: Exception) {
                getMethod = null
                openMethod = null
            }
            return CloseGuardWrapper(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}
