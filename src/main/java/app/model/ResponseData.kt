package app.model

/** A JSON object answer of the generic data endpoint, field name to value. */
class ResponseData : HashMap<String, Any?>()
