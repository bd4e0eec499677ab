/*
 * Application class that publishes itself through the companion's instance in onCreate. Only in
 * the app's main process does it wire Firebase Analytics into the AdSafety object, activate
 * AppMetrica and start ad initialization. Other processes of the same app still set the instance
 * but skip all of that SDK setup.
 */
package com.dalnorix.net

import android.app.ActivityManager
import android.app.Application
import android.os.Process
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.dalnorix.ad_safety.AdSafety
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class App : Application() {
    var isConnected: Boolean = false
    var vpnBinder: IVpnService? = null
    /**
     * Created together with the App object, before onCreate runs, and reached by the rest of the
     * app through App.instance.
     */
    val ad = AdSafety(this)

    private fun initYaMetrica() {
        val firebaseAnalytics = Firebase.analytics
        ad.setFirebaseAnalytics(firebaseAnalytics)

        val configBuilder =
            YandexMetricaConfig.newConfigBuilder(APPMETRIKA_API_KEY)
                .withLogs()
                .withCrashReporting(true)
                .withStatisticsSending(true)

        YandexMetrica.activate(applicationContext, configBuilder.build())
        YandexMetrica.enableActivityAutoTracking(this)
    }

    /**
     * Compares this process's pid with each running process and returns the matching name. It
     * returns null when nothing matches, which makes isMainProcess false.
     */
    private fun getProcess(): String? {
        val pid = Process.myPid()
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        manager.runningAppProcesses.forEach { info ->
            if (info.pid == pid) return info.processName
        }

        return null
    }

    /**
     * The main process carries the package name, while processes declared under another name fail
     * this test.
     */
    private fun isMainProcess(): Boolean = packageName == getProcess()

    fun initAdMob(callback: (() -> Unit)? = null) {
        ad.init(callback)
    }

    companion object {
        private const val APPMETRIKA_API_KEY = "YOUR_APPMETRICA_API_KEY"
        /**
         * Set first thing in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            @JvmName("instance") get
            private set

        // The form the other files call (App.getInstance(), and App.Companion.getInstance() from Java).
        fun getInstance(): App = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        if (isMainProcess()) {
            initYaMetrica()
            initAdMob()
        }
    }
}
