/*
 * Base for a bound Android service that keeps running in the foreground after its last client
 * unbinds, unless that unbind follows a configuration change. Clients talk to it through a
 * Messenger whose main-looper handler passes each Message to handleIncomingMessage. Subclasses
 * emit notification builders into notificationChannel. A coroutine started in onCreate combines
 * them with isBackgroundService and posts the latest builder only while that flag is true. Binding
 * or rebinding cancels the foreground notification, and unbinding restores it through
 * startForeground.
 */
package hu.altelor.core.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import hu.altelor.core.isInitialized
import hu.altelor.core.safeCancel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import timber.log.Timber

abstract class BaseService : Service(), CoroutineScope {

    protected var job = SupervisorJob()
    private var notificationJob: Job? = null

    // *** configurations ***

    protected val isBackgroundService = MutableStateFlow(false)
    /**
     * Replay of one lets onUnbind read the most recent builder from replayCache. The extra buffer
     * of 100 keeps emitters from suspending while the collector lags.
     */
    protected val notificationChannel = MutableSharedFlow<NotificationCompat.Builder>(
        replay = 1,
        extraBufferCapacity = 100
    )

    protected var messenger: Messenger? = null

    /**
     * Set by onConfigurationChanged and cleared on bind or rebind, so an unbind that follows a
     * configuration change does not move the service to the foreground.
     */
    private var isChangingConfiguration = false

    /**
     * Only read when the channel is created on API 26 and later.
     */
    open val channelImportance: Int = NotificationManager.IMPORTANCE_DEFAULT

    abstract val channelId: String
    
    abstract val channelName: String
    
    /**
     * Fallback for startForeground in onUnbind when no builder has been emitted yet.
     */
    abstract val defaultNotification: NotificationCompat.Builder

    /**
     * One id is shared by startForeground, notify and cancel, so each posted builder replaces the
     * previous notification.
     */
    abstract val notificationId: Int

    // *** configuration methods ***
    
    protected open fun shouldStartAsForeground() = true

    /**
     * Runs on the main thread for every message a bound client sends to the Messenger created in
     * onBind.
     */
    abstract fun handleIncomingMessage(message: Message)

    /**
     * Applies no sound, blue light and public lockscreen visibility first. The configure block
     * then runs, so it can override any of these before the channel is registered.
     */
    @SuppressLint("WrongThread")
    protected open fun configureNotificationChannel(configure: NotificationChannel.() -> Unit = {}) {
        // perform this check only to make sure the code doesn't break on devices running Android versions lower than Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(channelId, channelName, channelImportance).also {
                it.setSound(null, null)
                it.lightColor = Color.BLUE
                it.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            mChannel.configure()
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    protected open fun onStartAsForeground() {}

    /**
     * Intent used by startService in onCreate and onUnbind; a subclass can override it to name its
     * own concrete class.
     */
    protected open fun getSelfIntent(): Intent {
        return Intent(this, BaseService::class.java)
    }

    // *** local broadcasts ***

    protected fun Bundle.sendToApp(action: String, key: String): Boolean {
        return LocalBroadcastManager.getInstance(this@BaseService)
            .sendBroadcast(Intent(action).also {
                it.putExtra(key, this)
            })
    }

    @SuppressLint("MissingPermission")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate() {
        super.onCreate()

        Timber.d("onCreate")

        configureNotificationChannel()
        // Being started as well as bound lets the service outlive its last unbind and call
        // startForeground from onUnbind.
        startService(this.getSelfIntent())

        if (!job.isInitialized) {
            job = SupervisorJob()
        }

        if (!notificationJob.isInitialized) {
            // The collection runs under job, so cancelling job in onDestroy also ends it.
            notificationJob = launch(job) {

                // Re-evaluates whenever either flow changes. While isBackgroundService is false
                // the pair maps to null and is dropped. For example, a builder emitted while a
                // client is bound is held in the replay and shown once onUnbind sets the flag to
                // true.
                combine(isBackgroundService, notificationChannel) { isBackgroundService, notification ->
                    isBackgroundService.takeIf { it } // return null instead of false
                        ?.let { notification }
                }.mapNotNull { it }.collect { notification ->
                    notification.showNotification()
                }

            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {

        Timber.d("onDestroy")

        job.safeCancel()
        notificationJob.safeCancel()

        super.onDestroy()
    }

    // *** binding ***

    override fun onBind(intent: Intent): IBinder {

        Timber.d("onBind")

        // A client is connected again, so the foreground state and its notification are removed.
        cancelNotification()
        isChangingConfiguration = false

        // Each bind creates a new Messenger and stores it in messenger, replacing the previous
        // one.
        return Messenger(IncomingHandler { message ->
            handleIncomingMessage(message)
        }).also { messenger = it }.binder
    }

    override fun onRebind(intent: Intent) {

        Timber.d("onRebind")

        cancelNotification()
        isChangingConfiguration = false
        // Stops the combine in onCreate from posting further notifications while a client is
        // bound.
        isBackgroundService.value = false

        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {

        // Example: a plain unbind with the default shouldStartAsForeground of true restarts in the
        // foreground. An unbind after onConfigurationChanged leaves the service unchanged. A
        // subclass returning false stops the service instead.
        val restart = !isChangingConfiguration && shouldStartAsForeground()

        Timber.d("onUnbind, restart: $restart")

        if (restart) {
            startService(getSelfIntent())
            // Shows the last emitted builder, or defaultNotification if none has been emitted yet.
            startForeground(
                notificationId,
                notificationChannel.replayCache.firstOrNull()?.build() ?: defaultNotification.build()
            )
            onStartAsForeground()
            isBackgroundService.value = true
        } else if (!shouldStartAsForeground()) {
            stopSelf()
        }

        // Returning true makes the system call onRebind rather than onBind when a client binds
        // again.
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Timber.d("onConfigurationChanged")

        isChangingConfiguration = true
    }

    // *** notifications ***

    @SuppressLint("MissingPermission")
    protected fun NotificationCompat.Builder.showNotification() {
        with(NotificationManagerCompat.from(this@BaseService)) {
            notify(notificationId, build())
        }
    }

    protected fun cancelNotification() {
        // stopForeground(true) removes the foreground notification. The explicit cancel also
        // removes one posted only through notify.
        stopForeground(true)
        val notificationManager =
            NotificationManagerCompat.from(this)
        notificationManager.cancel(notificationId)
    }

    // *** static classes ***

    private class IncomingHandler(private val onMessage: (Message) -> Unit) : Handler(
        Looper.getMainLooper()
    ) {
        override fun handleMessage(msg: Message) {
            onMessage(msg)
        }
    }
}
