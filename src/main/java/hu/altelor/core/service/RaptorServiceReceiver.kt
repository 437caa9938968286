/*
 * Forwards each received broadcast Intent into a coroutine channel, for a reader elsewhere to
 * handle.
 */
package hu.altelor.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.SendChannel

internal class RaptorServiceReceiver(
    private val messages: SendChannel<Intent>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // trySend never suspends onReceive; if the channel is full or closed, the intent is
        // silently dropped.
        messages.trySend(intent)
    }
}
