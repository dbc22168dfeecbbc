package com.quavidex.aegis.util

object PendingFlags {

// Fixed flag combination (0x14008000).
@JvmStatic
fun defaultFlags(): Int {
    // Returns the same constant on every call; callers needing other flags combine their own.
    return 335577088
}
}
