package com.solrofen.teachersmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import backend.WebAppStub;

/** What the job tests share: the stubs/ backend behind Controller, and a person's actions on a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    static {
        // One stand-in for the whole run: Controller reads WAURL once, when it is first used.
        if (System.getProperty("WAURL") == null) {
            try {
                System.setProperty("WAURL", WebAppStub.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    @SuppressWarnings("unchecked")
    static void pick(Activity a, int id, String row) {
        Spinner spinner = a.findViewById(id);
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(row));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the AsyncTask started last has run in the background; its onPostExecute waits for the main looper. */
    static void ran() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /** Waits until the AsyncTask started last has run, then runs its onPostExecute. */
    static void await() throws Exception {
        ran();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks while every request gets a server error (503, no JSON) in place of the backend's answer,
     * and expects the toast and no new screen.
     */
    static void failsWithServer(Activity a, View button, String toast) throws Exception {
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, down.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            button.performClick();
            await();
        } finally {
            ProxySelector.setDefault(before);
            down.stop(0);
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Clicks, and expects the toast and neither a request (a new progress dialog) nor a new screen. */
    static void refuses(Activity a, View button, String toast) {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Registers a Co-ed school teacher with the password secret1. */
    static void teacher(String name, String gender, String phone, String subject, String medium, String district, String pref) {
        Controller.insertData(name, gender, phone, "School of " + name, "Co-ed", medium, subject, district, "Block", pref, "secret1");
    }

    /** The profiles that search finds for this phone and password. */
    static JSONArray found(String phone, String password) throws Exception {
        return Controller.searchData(phone, password).getJSONArray("result");
    }

    /** The stored profile's values of these keys, joined by " | ". */
    static String stored(String phone, String password, String... keys) throws Exception {
        JSONObject row = found(phone, password).getJSONObject(0);
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            values.append(values.length() > 0 ? " | " : "").append(row.getString(key));
        }
        return values.toString();
    }
}
