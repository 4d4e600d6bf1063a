package cn.fenlador.core.utils

/**
 * Reads [key] as text from a JSON-decoded map (Gson gives strings, numbers as Double, booleans).
 * A missing key or null value gives "". Whole numbers lose the ".0" Gson adds (12.0 -> "12"),
 * booleans become "1"/"0", and any other value uses its toString().
 */
fun Map<String, *>.getString(key: String): String {
    return when (val value = this[key]) {
        null -> ""
        is String -> value
        is Double -> if (value % 1.0 == 0.0 && !value.isInfinite()) value.toLong().toString() else value.toString()
        is Float -> if (value % 1f == 0f && !value.isInfinite()) value.toLong().toString() else value.toString()
        is Boolean -> if (value) "1" else "0"
        else -> value.toString()
    }
}
