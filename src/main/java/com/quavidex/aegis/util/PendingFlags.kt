/*
 * Supplies Intent flags that start an activity in a new task after clearing the existing task.
 */
package com.quavidex.aegis.util

import android.content.Intent

object PendingFlags {

// Fixed flag combination (0x14008000).
@JvmStatic
fun defaultFlags(): Int {
    return Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
}
}
