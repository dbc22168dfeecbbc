package app.obvinia

import com.google.gson.JsonObject

/**
 * One tracked request (method, path, headers and, with logging on, the body) under "data";
 * NetworkEventWriter stores it as JSON.
 */
data class NetworkLogEvent(val request: JsonObject)
