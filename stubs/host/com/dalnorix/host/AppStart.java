/*
 * Runs one scripted session: each whitespace-separated action is name:arg, where wait and leave
 * take seconds (wait:1.5 becomes 1500 ms), and an unknown name throws.
 */
package com.dalnorix.host;

import com.dalnorix.net.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app under Robolectric as a user opens it, then takes the user's actions
 * from the "actions" property, printing the screen after each one.
 * mvn -q test -Dtest=AppStart -Dactions="tap:btnStart wait:20"
 */
@RunWith(RobolectricTestRunner.class)

public class AppStart {
    private ProxyApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ProxyApiServer.start(ProxyApiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        AppHost host = AppHost.launch();
        System.out.println("launched " + App.Companion.getInstance().getPackageName() + ": " + host.screen());
        String actions = System.getProperty("actions", "").trim();
        for (String action : actions.isEmpty() ? new String[0] : actions.split("\\s+")) {
            String[] parts = action.split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "tap": host.tap(arg); break;
                case "back": host.back(); break;
                case "wait": host.waitMillis((long) (Double.parseDouble(arg) * 1000)); break;
                case "leave": host.leaveAndReturn((long) (Double.parseDouble(arg) * 1000)); break;
                default: throw new IllegalArgumentException("unknown action " + action);
            }
            System.out.println(action + " -> " + host.screen());
        }
        System.out.println("server events: " + server.getEvents());
    }
}
