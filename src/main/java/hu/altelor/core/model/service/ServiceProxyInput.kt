/*
 * Base for requests to a service; convert turns one into an Android Message with what set to the
 * type's ordinal and obj set to requestId.
 */
package hu.altelor.core.model.service

import android.os.Bundle
import android.os.Message
import java.util.UUID

abstract class ServiceProxyInput(
    open val what: ServiceProxyMessageType,
) {
    /**
     * Each instance gets a fresh random ID unless a subclass replaces it from a received Message.
     */
    var requestId = UUID.randomUUID().toString()
        protected set

    /**
     * Expects obj to hold a String, as convert puts there; any other type throws
     * ClassCastException.
     */
    protected fun parseRequestId(message: Message) {
        requestId = (message.obj as String)
    }

    open val arg1: Int
        get() = -1
    open val arg2: Int
        get() = -1
    open val data: Bundle?
        get() = null

    companion object {
        // An argument value of -1 means "not set" and is left out of the message.
        fun convert(input: ServiceProxyInput): Message = Message.obtain(
            null,
            input.what.ordinal
        ).apply {
            input.arg1.takeIf { it != -1 }?.let {
                arg1 = it
            }
            input.arg2.takeIf { it != -1 }?.let {
                arg2 = it
            }
            input.data?.let {
                data = it
            }
            obj = input.requestId
        }
    }
}
