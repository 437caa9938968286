/*
 * Links a main activity to a Messenger-based service. One coroutine follows lifecycle events to
 * bind and unbind the service and to register and unregister a local receiver. A second coroutine
 * forwards outgoing messages. The current Messenger is kept in a MutableStateFlow: the
 * ServiceConnection sets it on connect and clears it on disconnect, and it is also cleared on
 * unbind. Each outgoing message waits for a non-null Messenger before it is sent.
 */
package hu.altelor.core.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import hu.altelor.core.lifecycle.AppLifecycleObserver
import hu.altelor.core.model.lifecycle.AppActivityLife
import hu.altelor.core.model.service.ServiceProxyInput
import hu.altelor.core.model.service.ServiceProxyOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber

interface RaptorServiceProxy {
    val input: SendChannel<ServiceProxyInput>
    val messages: Flow<ServiceProxyOutput>
}

/**
 * Sets up a connection with a service and forwards messages in both directions.
 *
 * The service is bound while the [mainActivityClass] activity is started, and the
 * [broadcastAction] receiver is registered from its start until it is destroyed.
 * Received broadcasts go to [incomingMessages]; [outgoingMessages] are sent to the
 * service once it is connected.
 */
fun CoroutineScope.setUpServiceConnection(
    serviceIntent: Intent,
    broadcastAction: String,
    mainActivityClass: Class<Any>,
    appLifecycleObserver: AppLifecycleObserver,
    incomingMessages: SendChannel<Intent>,
    outgoingMessages: Flow<Message>,
) {
    // Null means no connection. tryEmit on a MutableStateFlow always succeeds, so the connection
    // callbacks never suspend.
    val messengerState = MutableStateFlow<Messenger?>(null)

    val receiver = RaptorServiceReceiver(incomingMessages)


    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            messengerState.tryEmit(Messenger(service))
        }

        override fun onServiceDisconnected(name: ComponentName) {
            messengerState.tryEmit(null)
        }
    }

    launch {
        // These flags live inside the collecting coroutine. Each event sees the state left by the
        // previous one, so repeated Started events never bind or register twice.
        var isBroadcastCreated = false
        var isBound = false
        appLifecycleObserver.state.collect { life ->
            if (life.activity.javaClass == mainActivityClass) {
                when (life.lifeCycle) {
                    AppActivityLife.LifeCycle.Started -> {
                        if (!isBound) {
                            life.activity.bindService(
                                serviceIntent,
                                serviceConnection,
                                Context.BIND_AUTO_CREATE,
                            )
                            isBound = true
                        }

                        if (!isBroadcastCreated) {
                            LocalBroadcastManager.getInstance(life.activity)
                                .registerReceiver(receiver, IntentFilter(broadcastAction))
                            isBroadcastCreated = true
                        }
                    }

                    AppActivityLife.LifeCycle.Stopped -> {
                        if (isBound) {
                            // onServiceDisconnected is not called for a deliberate unbind, so the
                            // Messenger is cleared here. Messages sent after this wait for the
                            // next bind.
                            life.activity.unbindService(serviceConnection)
                            isBound = false
                            messengerState.tryEmit(null)
                        }
                    }

                    AppActivityLife.LifeCycle.Destroyed -> {
                        // Unregistering happens only on Destroyed, so broadcasts keep arriving
                        // while the activity is stopped.
                        if (isBroadcastCreated) {
                            LocalBroadcastManager.getInstance(life.activity)
                                .unregisterReceiver(receiver)
                            isBroadcastCreated = false
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    launch {
        outgoingMessages.collect { outgoingMessage ->
            Timber.d("message received: $outgoingMessage")
            // Waits until the service is connected, then sends the message
            launch {
                // Each message waits in its own child coroutine for the first non-null Messenger.
                // Messages sent while disconnected stay suspended until a connection is made, with
                // no guaranteed order among them.
                messengerState.mapNotNull { it }.take(1).single().send(outgoingMessage)
            }
        }
    }
}
