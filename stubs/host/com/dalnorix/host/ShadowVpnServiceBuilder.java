// Stand-in for the tunnel device behind android.net.VpnService.Builder: Robolectric has no network
// stack to create a tun interface, so establish() would fail. This Robolectric shadow keeps the
// configuration the app gives the builder (readable by tests) and establish() returns a descriptor
// that is real to the OS: the read end of ParcelFileDescriptor.createPipe(), whose other end
// (getPeer()) lets a test put "packets" into the tunnel. Enable it in the Robolectric config
// (shadows=com.dalnorix.host.ShadowVpnServiceBuilder).
package com.dalnorix.host;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(value = VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    private static ShadowVpnServiceBuilder lastEstablished;

    @RealObject
    private VpnService.Builder realObject;

    private String session;
    private int mtu;
    private final List<String> addresses = new ArrayList<>();
    private final List<String> routes = new ArrayList<>();
    private final List<String> dnsServers = new ArrayList<>();
    private final List<String> allowedApplications = new ArrayList<>();
    private final List<String> disallowedApplications = new ArrayList<>();
    private ParcelFileDescriptor peer;

    /** The builder whose establish() ran last, or null. */
    public static ShadowVpnServiceBuilder getLastEstablished() {
        return lastEstablished;
    }

    @Resetter
    public static void reset() {
        if (lastEstablished != null && lastEstablished.peer != null) {
            try {
                lastEstablished.peer.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        lastEstablished = null;
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        this.session = session;
        return realObject;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        if (mtu <= 0) throw new IllegalArgumentException("Bad mtu");
        this.mtu = mtu;
        return realObject;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return realObject;
    }


    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return realObject;
    }


    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realObject;
    }


    /** As on Android: the package must be installed, and the two lists do not mix. */
    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName)
            throws PackageManager.NameNotFoundException {
        if (!disallowedApplications.isEmpty()) {
            throw new UnsupportedOperationException("addDisallowedApplication already called");
        }
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        allowedApplications.add(packageName);
        return realObject;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName)
            throws PackageManager.NameNotFoundException {
        if (!allowedApplications.isEmpty()) {
            throw new UnsupportedOperationException("addAllowedApplication already called");
        }
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        disallowedApplications.add(packageName);
        return realObject;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        peer = pipe[1];
        lastEstablished = this;
        return pipe[0];
    }

    public String getSession() {
        return session;
    }

    public int getMtu() {
        return mtu;
    }

    /** Each as "address/prefixLength". */
    public List<String> getAddresses() {
        return addresses;
    }

    /** Each as "address/prefixLength". */
    public List<String> getRoutes() {
        return routes;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    public List<String> getAllowedApplications() {
        return allowedApplications;
    }

    public List<String> getDisallowedApplications() {
        return disallowedApplications;
    }

    /** The writing end of the tunnel's descriptor, or null before establish(). */
    public ParcelFileDescriptor getPeer() {
        return peer;
    }
}
