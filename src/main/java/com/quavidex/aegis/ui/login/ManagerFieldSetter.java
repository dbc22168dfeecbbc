/*
 * Assigns the given AegisPreferences to the accountManager field of a PlanSelectFragment, with no
 * checks.
 */
package com.quavidex.aegis.ui.login;

import com.quavidex.aegis.manager.AegisPreferences;

public final class ManagerFieldSetter {
    public static void setManager(PlanSelectFragment instance, AegisPreferences manager) {
        instance.accountManager = manager;
    }
}
