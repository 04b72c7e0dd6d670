package com.fentetro.laio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.database.DBCacheHelper;
import com.fentetro.laio.database.MsgAdaper;
import com.fentetro.laio.service.DataCenter;
import com.fentetro.laio.stubserver.StubServer;
import com.fentetro.laio.views.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the Android host's part that Robolectric leaves out, for the start and the tests: the
 * stand-in server on a free loopback port, the DataCenter service created, the user's consent to
 * the location permission, started services run, and the main looper kept running while replies
 * come in over the socket.
 */
public class Host {
    public static StubServer server;

    public static Application start() throws Exception {
        // a new process: the app's static state starts afresh, the message store is opened anew
        ConfigAll.reset();
        ConfigallStu.reset();
        // Robolectric runs every test in one JVM, so a cached instance left by the previous test
        // would survive into this one unless it is cleared here.
        for (Class<?> c : new Class<?>[]{MsgAdaper.class, DBCacheHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Static flag, so it also outlives a test. It is set back to false before any screen
        // opens.
        java.lang.reflect.Field gate = HomeFragment.class.getDeclaredField("showLoadNotLocation");
        gate.setAccessible(true);
        gate.set(null, false);
        // Port 0 lets the stub bind any free port. The client is pointed at the port actually
        // bound, which is only known after start.
        server = StubServer.start(0);
        ServerConfigall.serverip = "127.0.0.1";
        ServerConfigall.serverport = server.getPort();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the service and any screen are created, so no permission request is left
        // waiting for an answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A DataCenter left from the previous test is destroyed so it does not stand in for the
        // one built below.
        if (DataCenter.getInstance() != null) {
            DataCenter.getInstance().onDestroy();
        }
        Robolectric.buildService(DataCenter.class).create();
        return app;
    }

    public static void stop() {
        DataCenter.close("Host.stop");
        server.stop();
    }

    /** Lets the main looper and the started services run for the given time. */
    public static void run(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent service;
            // Robolectric only records startService calls. Each round creates and starts them
            // here, so a service started during idling still runs.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
            }
            // Advances the looper's own clock by 100 ms. The real sleep after it gives the socket
            // threads time to deliver replies, and the loop as a whole is bounded by wall-clock
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, without an error.
                return;
            }
        }
    }

    private static void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // A DataCenter that already exists is not built twice. Another startService for it is
            // dropped.
            if (cls == DataCenter.class && DataCenter.getInstance() != null) {
                return;
            }
            // Flags 0, start id 1.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity an intent names, as the system would, and lets it settle. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            // Lets the requests the screen sent on creation get their replies before the test
            // looks at it.
            run(1000);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drops what the app asked to start so far. */
    public static void drain() {
        // Empty body: the loop just consumes intents until the queue is empty.
        while (next() != null) {
        }
    }

    /** The visible texts of a view tree, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (t.length() > 0) {
                // Newlines become spaces, so a wrapped label matches the one-line text a test asks
                // for.
                out.add(t.replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
