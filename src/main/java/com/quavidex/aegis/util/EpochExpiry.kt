package com.quavidex.aegis.util

// Checks if an Epoch is expired.
//
// An Epoch is expired when:
// 1. It has a non-zero expiry, and
// 2. It is before or equal to the current time.
fun isExpired(epochExpiry: Long): Boolean {
    // epochExpiry is in seconds and now is in milliseconds: 100 becomes 100000 ms before
    // comparing.
    val now = System.currentTimeMillis()
    return epochExpiry != 0L &&
        (epochExpiry * 1000 - now <= 0L)
}
