package com.dalnorix.net.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalnorix.host.AppHost;
import com.dalnorix.host.ProxyApiServer;
import com.dalnorix.net.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/** What the screen tests share: the proxy API server, and the user's way from the launch to the workspace. */
public abstract class UiFlow {
    protected ProxyApiServer server;
    protected AppHost host;
    /** Main-graph destinations entered since record() was called, in order. */
    protected final List<String> visited = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ProxyApiServer.start(ProxyApiServer.DEFAULT_PORT);
    }

    /** The user closes the app: the VPN view model outlives a test in this JVM, so nothing may still observe it. */
    @After
    public void stopServer() {
        if (host != null && !host.activity.isDestroyed()) {
            host.controller.pause().stop().destroy();
            host.idle();
        }
        MobileAds.clearLoadFailures();
        server.stop();
    }

    /** Launch, Start, and wait on the splash until it moves on (the VPN is up by then). */
    protected void toOnboarding() {
        host = AppHost.launch();
        host.tap("btnStart");
        waitFor("onboardingContainerFragment");
    }

    /** The whole first run: launch, splash, the four onboarding pages. */
    protected void toWorkspace() {
        toOnboarding();
        for (int i = 0; i < 4; i++) host.tap("btnNext");
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
    }

    /** Lets app time pass until the main graph shows that destination (at most 15 s). */
    protected void waitFor(String destination) {
        for (int i = 0; i < 150 && !destination.equals(host.destinationName()); i++) host.waitMillis(100);
        assertEquals(destination, host.destinationName());
    }

    /** The screen shown: the main graph's, or in the workspace its tab's. */
    protected Fragment shownFragment() {
        Fragment shown = host.activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment tabs = shown.getChildFragmentManager().findFragmentById(R.id.workspaceContainer);
        return tabs == null ? shown : tabs.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The destinations part of the screen, e.g. "[workspaceContainerFragment > placesFragment]". */
    protected String where() {
        String screen = host.screen();
        return screen.substring(0, screen.indexOf(']') + 1);
    }

    protected String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    protected boolean shown(String id) {
        View view = host.find(id);
        return view != null && view.isShown();
    }

    /** Records every later main-graph destination into visited. */
    protected void record() {
        NavHostFragment nav = (NavHostFragment) host.activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainContainer);
        nav.getNavController().addOnDestinationChangedListener((c, d, a) ->
                visited.add(host.activity.getResources().getResourceEntryName(d.getId())));
        visited.clear();
    }

    /** The ad types reported with the given status to analytics, oldest first. */
    protected static List<String> adEvents(String status) {
        List<String> out = new ArrayList<>();
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance().getLoggedEvents()) {
            if (status.equals(e.params.getString("status"))) out.add(e.name);
        }
        return out;
    }
}
