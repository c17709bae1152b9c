/*
 * Wraps an event type together with its optional list of payload values.
 */
package app.event

data class Event(val type: EventType, val data: List<Any>?)
