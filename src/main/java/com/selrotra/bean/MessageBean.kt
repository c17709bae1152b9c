/*
 * Groups a required Base with optional details and MessageType values keyed by string.
 */
package com.selrotra.bean

data class MessageBean(
    val base: Base,
    val details: List<MessageDetail>? = null,
    val icons: Map<String, MessageType>? = null,
) {

}
