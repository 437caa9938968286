/*
 * Checks that containsNotGranted is false only when all permissions are granted. It is true when
 * some are not granted, and also when only isAnyNeedsRationale is set and the other arguments keep
 * their defaults.
 */
package hu.altelor.core.model.permission

import org.junit.Assert.assertEquals
import org.junit.Test

class PermissionResultTest {

    @Test
    fun containsNotGrantedFollowsTheGrantedState() {
        assertEquals(false, PermissionResult(isAllGranted = true).containsNotGranted)
        assertEquals(true, PermissionResult(isAllGranted = false).containsNotGranted)
        assertEquals(true, PermissionResult(isAnyNeedsRationale = true).containsNotGranted)
    }
}
