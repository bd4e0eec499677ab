/*
 * Four VPN connection states; the splash screen's observer receives these.
 */
package com.dalnorix.net.core_safety.common_safety;

public enum VpnState {
    CONNECTED,
    DISCONNECTED,
    CONNECTING,
    ERROR
}
