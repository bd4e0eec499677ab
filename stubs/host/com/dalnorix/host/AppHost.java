package com.dalnorix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.dalnorix.net.core_safety.VPNService;
import com.dalnorix.net.ui.main.MainActivitySafety;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The host's part of Android under Robolectric, and no more: it creates the launcher activity from
 * the manifest (Robolectric has already created App), runs the main looper, starts, binds and stops
 * the services the app asks for, answers the VPN consent screen as a user who grants it (or, for a
 * test, declines it), and takes a user's actions. Used by the start (AppStart) and by the tests.
 */
public final class AppHost {
    /** Intent that VpnService.prepare returns until the user has consented. */
    private static final Intent CONSENT = new Intent("android.net.vpn.PREPARE_CONSENT");

    public final ActivityController<MainActivitySafety> controller;
    public final MainActivitySafety activity;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName vpnComponent;
    private ServiceController<VPNService> service;
    private final List<ServiceConnection> waiting = new ArrayList<>();
    /** Set by a test whose user declines the VPN consent screen. */
    public boolean declineConsent;
    private int consentRequests;
    private int startId;
    private int toastsSeen;

    private AppHost() {
        // A phone's wall clock reads today's date, not the epoch: the screens read the looper's clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        vpnComponent = new ComponentName(app, VPNService.class);
        ShadowVpnService.setPrepareResult(CONSENT);
        controller = Robolectric.buildActivity(MainActivitySafety.class).setup();
        activity = controller.get();
        idle();
    }

    /** Launches the app as a user does from the launcher. */
    public static AppHost launch() {
        return new AppHost();
    }

    public VPNService vpnService() {
        return service == null ? null : service.get();
    }

    public boolean consentAsked() {
        return consentRequests > 0;
    }

    /** How often the consent screen was shown. */
    public int consentRequests() {
        return consentRequests;
    }

    /** Runs everything due on the main looper, and the host's part after it. */
    public void idle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!hostStep()) return;
        }
    }

    /** Lets N milliseconds of app time pass: the main looper's clock and the real one together. */
    public void waitMillis(long millis) {
        for (long done = 0; done < millis; done += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle();
        }
    }

    /** Advances only the main looper's clock, as a phone left alone for that time. */
    public void skipMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /** Taps the view with that id name; "rateUsLl.2" taps its child 2 (a view with no id of its own). */
    public void tap(String idName) {
        String[] path = idName.split("\\.");
        View view = find(path[0]);
        if (view != null && path.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(path[1]));
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        view.performClick();
        idle();
    }

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    public void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** Leaves the app (home button) and comes back after the given time. */
    public void leaveAndReturn(long millis) {
        controller.pause().stop();
        idle();
        skipMillis(millis);
        controller.restart().resume();
        idle();
    }

    /** One pass of what Android does for the app's requests; true if anything happened. */
    private boolean hostStep() {
        ShadowApplication shadowApp = shadowOf(app);
        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.IntentForResult forResult = shadowActivity.getNextStartedActivityForResult();
        if (forResult != null && CONSENT.getAction().equals(forResult.intent.getAction())) {
            consentRequests++;
            if (declineConsent) {
                shadowActivity.receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
                return true;
            }
            // The user grants the consent: from now on prepare() answers null, as on a phone.
            ShadowVpnService.setPrepareResult(null);
            shadowActivity.receiveResult(forResult.intent, Activity.RESULT_OK, null);
            return true;
        }
        boolean stopAsked = false;
        while (shadowApp.getNextStoppedService() != null) stopAsked = true;
        if (service != null && (stopAsked || shadowOf(service.get()).isStoppedBySelf())) {
            service.destroy();
            service = null;
            waiting.clear();
            // A binding made with flags 0 reaches nothing until the service runs again.
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(app, VPNService.class), null, null);
            return true;
        }
        if (!waiting.isEmpty()) {
            // Bindings made with flags 0 before the service ran are connected once it runs.
            IBinder binder = service.get().onBind(new Intent(app, VPNService.class));
            for (ServiceConnection connection : waiting) connection.onServiceConnected(vpnComponent, binder);
            waiting.clear();
            return true;
        }
        List<Intent> requests = new ArrayList<>();
        for (Intent next; (next = shadowApp.getNextStartedService()) != null; ) {
            // Robolectric lists each bindService among the started services too. The app binds
            // with a bare intent and starts with its settings: only the starts are started.
            if (next.getExtras() != null) requests.add(next);
        }
        for (Intent started : requests) startService(shadowApp, started);
        return !requests.isEmpty();
    }

    private void startService(ShadowApplication shadowApp, Intent started) {
        if (vpnComponent.equals(started.getComponent())) {
            if (service == null) {
                service = Robolectric.buildService(VPNService.class, started).create();
                IBinder binder = service.get().onBind(started);
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(app, VPNService.class), vpnComponent, binder);
                // Still bound: bound more often than unbound.
                for (ServiceConnection connection : shadowApp.getBoundServiceConnections()) {
                    if (!waiting.contains(connection)
                            && Collections.frequency(shadowApp.getBoundServiceConnections(), connection)
                            > Collections.frequency(shadowApp.getUnboundServiceConnections(), connection)) {
                        waiting.add(connection);
                    }
                }
            }
            service.withIntent(started).startCommand(0, ++startId);
        }
    }

    /** The screen now shown: navigation destinations, then the texts on screen. */
    public String screen() {
        if (activity.isFinishing() || activity.isDestroyed()) return "[the app is closed]";
        StringBuilder out = new StringBuilder("[");
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.dalnorix.net.R.id.mainContainer);
        out.append(destination(host.getNavController()));
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        if (current != null && current.getView() != null) {
            for (Fragment child : current.getChildFragmentManager().getFragments()) {
                if (child instanceof NavHostFragment) {
                    out.append(" > ").append(destination(((NavHostFragment) child).getNavController()));
                }
            }
        }
        out.append("]");
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        out.append(" ").append(String.join(" | ", texts));
        int toasts = shadowOf(app).getShownToasts().size();
        if (toasts > toastsSeen) out.append(" (toast: ").append(ShadowToast.getTextOfLatestToast()).append(")");
        toastsSeen = toasts;
        return out.toString();
    }

    public String destinationName() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.dalnorix.net.R.id.mainContainer);
        return destination(host.getNavController());
    }

    private String destination(NavController controller) {
        NavDestination destination = controller.getCurrentDestination();
        return destination == null ? "-" : app.getResources().getResourceEntryName(destination.getId());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
