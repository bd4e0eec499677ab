package com.dalnorix.net.core_safety

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.util.Log

import com.dalnorix.net.IVpnService
import com.dalnorix.net.core_safety.common_safety.VpnState
import com.dalnorix.net.data_safety.mappers_safety.VpnSettingsSafety
import com.dalnorix.net.ui.main.MainActivitySafety

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Brings the tunnel up from the settings in its start intent and hands the tunnel's descriptor to a
 * tun2socks process, which forwards the traffic to the SOCKS proxy of the settings. The state goes
 * to VPNViewModelSafety: CONNECTED once tun2socks holds the descriptor, DISCONNECTED when a tunnel
 * is stopped, ERROR when it cannot be brought up.
 */
class VPNService : VpnService() {
    private val viewModel = VPNViewModelSafety.getInstance()
    private val timerObserver = ObserverDispatcher(this)

    // Guarded by this. The tunnel is set from establish on; running only once tun2socks has it.
    private var tunnel: ParcelFileDescriptor? = null
    private var tun2socks: Process? = null
    @Volatile
    private var running = false

    private val binder = object : IVpnService.Stub() {
        override fun isRunning(): Boolean = running

        override fun stop() {
            stopTunnel()
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        viewModel.timerLiveData.observeForever(timerObserver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val settings = try {
            intent?.let { VpnSettingsSafety.fromIntent(it) }
        } catch (e: Exception) {
            Log.e(TAG, "onStartCommand: bad settings", e)
            null
        }
        if (settings == null) {
            Log.i(TAG, "onStartCommand: no settings, stopping")
            stopSelf()
            return START_NOT_STICKY
        }

        // A new start replaces a running tunnel without reporting DISCONNECTED in between.
        stopTunnel(report = false)
        val pfd = try {
            establish(settings)
        } catch (e: Exception) {
            Log.e(TAG, "establish: ", e)
            null
        }
        if (pfd == null) {
            onFailure(null)
            return START_NOT_STICKY
        }
        synchronized(this) { tunnel = pfd }
        // tun2socks needs a moment before it listens, so the handover runs off the main thread.
        Thread({ connect(settings, pfd) }, "tun2socks-start").start()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else binder

    override fun onDestroy() {
        viewModel.timerLiveData.removeObserver(timerObserver)
        stopTunnel()
        super.onDestroy()
    }

    private fun establish(settings: VpnSettingsSafety): ParcelFileDescriptor? {
        val builder = Builder()
            .setSession(settings.name)
            .setMtu(MTU)
            .addAddress(TUN_ADDRESS, 24)
            .addDnsServer(settings.dns)
        // The route is "address/prefix"; none means all IPv4 traffic.
        val route = settings.route?.split('/')
        if (route == null) builder.addRoute("0.0.0.0", 0)
        else builder.addRoute(route[0], route.getOrNull(1)?.toInt() ?: 32)
        if (settings.ipV6) builder.addAddress(TUN_ADDRESS_V6, 64).addRoute("::", 0)

        // Unless only listed apps go through the tunnel, this app itself stays outside it, so that
        // tun2socks's own connection to the proxy does not loop back into the tunnel.
        val allowOnly = settings.perApp && !settings.appBypass
        val apps = if (allowOnly) settings.appList
        else listOf(packageName) + if (settings.perApp) settings.appList else listOf()
        for (app in apps) {
            try {
                if (allowOnly) builder.addAllowedApplication(app) else builder.addDisallowedApplication(app)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w(TAG, "establish: no package $app")
            }
        }
        return builder.establish()
    }

    private fun connect(settings: VpnSettingsSafety, pfd: ParcelFileDescriptor) {
        try {
            val sockPath = File(filesDir, SOCK_NAME).absolutePath
            val process = ProcessBuilder(tun2socksCommand(settings, sockPath))
                .redirectErrorStream(true)
                .redirectOutput(File(filesDir, LOG_NAME))
                .start()
            synchronized(this) {
                if (tunnel !== pfd) {
                    process.destroy()
                    return
                }
                tun2socks = process
            }

            var sent = -1
            for (attempt in 1..SENDFD_ATTEMPTS) {
                if (!process.isAlive) break
                sent = com.dalnorix.net.System.sendfd(pfd.fd, sockPath)
                if (sent == 0) break
                Thread.sleep(SENDFD_DELAY_MS)
            }
            check(sent == 0) { "tun2socks did not take the tunnel" }

            synchronized(this) {
                if (tunnel !== pfd) return
                running = true
            }
            Log.i(TAG, "connect: tunnel up through ${settings.server}:${settings.port}")
            viewModel.setVpnState(VpnState.CONNECTED)
            viewModel.sendConnectedEvent()
        } catch (e: Exception) {
            Log.e(TAG, "connect: ", e)
            onFailure(pfd)
        } catch (e: LinkageError) {
            // The native library "system" could not be loaded.
            Log.e(TAG, "connect: ", e)
            onFailure(pfd)
        }
    }

    private fun tun2socksCommand(settings: VpnSettingsSafety, sockPath: String): List<String> {
        val path = System.getProperty(TUN2SOCKS_PROPERTY)
            ?: applicationInfo.nativeLibraryDir + "/libtun2socks.so"
        val command = mutableListOf(
            path,
            "--netif-ipaddr", TUN_ROUTER,
            "--netif-netmask", "255.255.255.0",
            "--socks-server-addr", "${settings.server}:${settings.port}",
            "--tunmtu", MTU.toString(),
            "--sock-path", sockPath,
            "--dnsgw", "${settings.dns}:${settings.dnsPort}"
        )
        settings.username?.let { command += listOf("--username", it) }
        settings.password?.let { command += listOf("--password", it) }
        settings.udpgw?.let { command += listOf("--udpgw-remote-server-addr", it) }
        if (settings.ipV6) command += listOf("--netif-ip6addr", TUN_ROUTER_V6)
        return command
    }

    /**
     * Ends tun2socks and closes the tunnel; reports DISCONNECTED when there was a tunnel.
     */
    private fun stopTunnel(report: Boolean = true) {
        val pfd: ParcelFileDescriptor?
        val process: Process?
        synchronized(this) {
            pfd = tunnel
            process = tun2socks
            tunnel = null
            tun2socks = null
            running = false
        }
        if (pfd == null) return
        Log.i(TAG, "stopTunnel: ")
        if (process != null) {
            process.destroy()
            if (!process.waitFor(1, TimeUnit.SECONDS)) process.destroyForcibly()
        }
        try {
            pfd.close()
        } catch (e: Exception) {
            Log.w(TAG, "stopTunnel: ", e)
        }
        if (report) viewModel.setVpnState(VpnState.DISCONNECTED)
    }

    private fun onFailure(pfd: ParcelFileDescriptor?) {
        // A tunnel stopped meanwhile is not a failure.
        synchronized(this) { if (tunnel !== pfd) return }
        stopTunnel(report = false)
        viewModel.setVpnState(VpnState.ERROR)
        stopSelf()
    }

    companion object {
        private const val TAG = "VPN_SERVICE_TAG"

        /** Overrides the tun2socks binary (the host has no app native library directory). */
        const val TUN2SOCKS_PROPERTY = "tun2socks.path"
        const val SOCK_NAME = "sock_path"
        const val LOG_NAME = "tun2socks.log"

        // Addresses of the tunnel interface and of tun2socks's end of it (private ranges).
        private const val TUN_ADDRESS = "10.0.0.2"
        private const val TUN_ROUTER = "10.0.0.1"
        private const val TUN_ADDRESS_V6 = "fd00::2"
        private const val TUN_ROUTER_V6 = "fd00::1"
        private const val MTU = 1500
        private const val SENDFD_ATTEMPTS = 20
        private const val SENDFD_DELAY_MS = 100L

        /**
         * A null settings starts the service without the extra, and it stops at once.
         */
        fun start(context: Context, settings: VpnSettingsSafety?) {
            val intent = Intent(context, VPNService::class.java)
            settings?.fillIntent(intent)
            context.startService(intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, VPNService::class.java))
        }

        /**
         * The connection timer's observer: once it has finished, the tunnel stops and the app is
         * told to close.
         */
        @JvmStatic
        fun onStatusChanged(service: VPNService, finished: Boolean) {
            if (!finished) return
            Log.i(TAG, "onStatusChanged: timer finished")
            service.stopTunnel()
            service.sendBroadcast(
                Intent(MainActivitySafety.TIMER_FINISH_ACTION).setPackage(service.packageName)
            )
            service.stopSelf()
        }
    }
}
