package com.quavidex.aegis.provisioning

/**
 * Labels an Action by name
 */
interface ActionNamed {
    /**
     * Fixed label for each action; the data class actions print it in their toString.
     */
    val actionName: String
}
