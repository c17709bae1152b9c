/*
 * Provides a process-wide event bus built on one shared flow. Posting launches a coroutine that
 * wraps the type and payload into an Event and emits it. Each collector filters that stream by
 * type and runs its callback for every match. Collectors run in the global scope until the
 * returned Job is cancelled.
 */
package app.event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 用法：
 * 接收：`FlowBus.collect(EventType.xxx) {
 *  } `
 * 发射：`FlowBus.emit(EventType.xxx)`
 */
object FlowBus {

    /**
     * With no replay, an event emitted while no collector is subscribed is lost.
     */
    private val eventFlow = MutableSharedFlow<Event>()

    val flow get() = eventFlow.asSharedFlow()

    /**
     * The returned Job is the only handle for stopping this collector.
     */
    fun collect(type: EventType, callback: (suspend (Event) -> Unit)) =
        flow.filter { it.type == type }
            .flowOn(Dispatchers.Default)
            .onEach { callback.invoke(it) }
            .launchIn(GlobalScope)

    fun collect(types: Array<EventType>, callback: (suspend (Event) -> Unit)) =
        flow.filter { types.contains(it.type) }
            .flowOn(Dispatchers.Default)
            .onEach { callback.invoke(it) }
            .launchIn(GlobalScope)

    fun collectType(type: EventType, callback: (suspend (Event) -> Unit)) = collect(type, callback)

    fun post(eventType: EventType, vararg data: Any) = emit(eventType, *data)

    fun emit(eventType: EventType, vararg data: Any) {
        // Each emit runs in its own coroutine, so two quick posts may reach collectors out of
        // order; a post with no data carries an empty list, not null.
        GlobalScope.launch {
            eventFlow.emit(Event(eventType, data.toMutableList()))
        }
    }
}
