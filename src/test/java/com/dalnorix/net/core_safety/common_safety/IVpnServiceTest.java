/*
 * Exercises the binder interface from both sides: a Stub subclass backed by a one-element flag
 * array is reached both directly and through a Proxy, and the Default implementation answers false
 * and null. A Proxy over a bare Binder falls back to the registered default. Once a default is
 * registered, any further setDefaultImpl call throws.
 */
package com.dalnorix.net.core_safety.common_safety;

import static org.junit.Assert.*;

import android.os.Binder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core_safety copy of the binder. */
@RunWith(RobolectricTestRunner.class)
public class IVpnServiceTest {
    @Test
    public void proxyReachesStubAndDefault() throws Exception {
        boolean[] running = {true};
        IVpnService.Stub stub = new IVpnService.Stub() {
            public boolean isRunning() { return running[0]; }
            public void stop() { running[0] = false; }
        };
        assertSame(stub, IVpnService.Stub.asInterface(stub));
        IVpnService proxy = new IVpnService.Stub.Proxy(stub);
        assertTrue(proxy.isRunning());
        proxy.stop();
        assertFalse(running[0]);
        assertFalse(proxy.isRunning());

        IVpnService inert = new IVpnService.Default();
        assertFalse(inert.isRunning());
        inert.stop();
        assertNull(inert.asBinder());
        // A binder answering no code: the call goes to the default.
        assertFalse(IVpnService.Stub.setDefaultImpl(null));
        assertTrue(IVpnService.Stub.setDefaultImpl(stub));
        // Set back to true so that a true answer two lines down proves the call reached the stub
        // rather than Default, which answers false.
        running[0] = true;
        assertTrue(new IVpnService.Stub.Proxy(new Binder()).isRunning());
        assertThrows(IllegalStateException.class, () -> IVpnService.Stub.setDefaultImpl(null));
    }
}
