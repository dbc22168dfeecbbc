package app.assets.cache

/**
 * Entries with a null key are dropped; the remaining keys stay distinct.
 */
fun <K, V> Map<K?, V>.copyNonNullKeys(): Map<K, V> = mapNotNull { entry ->
    val key = entry.key
    val value = entry.value
    if (key != null) key to value else null
}.toMap()

/**
 * Convert int to Boolean?, -1 represents null
 */
fun Int.intToBoolean(): Boolean? = when (this) {
    -1 -> null
    // Any value other than -1 and 1, including 0, maps to false.
    1 -> true
    else -> false
}

/**
 * Convert from Boolean to Int
 */
fun Boolean.booleanToInt(): Int = if (this) 1 else 0
