/*
 * Test helpers shared by the Robolectric tests. startServer runs a StubServer and publishes its
 * base URL in the doctorxy.server system property, which post reads, so post and login work only
 * between startServer and stopServer. waitFor pumps the main looper while background work
 * finishes. login posts the seeded credentials and stores the answer as the app's current user.
 */
package com.melderia.doctorxy;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.util.SharedPreferencesData;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: the server stand-in in-process, waiting on the main looper, logging in. */
public final class TestSupport {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";
    /**
     * The one running server; startServer replaces it and stopServer clears it.
     */
    private static StubServer server;

    public static String startServer() throws Exception {
        stopServer();
        server = new StubServer(0);
        server.start();
        String base = "http://127.0.0.1:" + server.getPort() + "/doctorxy/";
        System.setProperty("doctorxy.server", base);
        return base;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // Cleared even when no server was running.
        System.clearProperty("doctorxy.server");
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every task already due on the main looper, such as results posted back by
            // network threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition met on the last
            // pass still counts; fail throws and ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            // The pause lets background threads progress between passes.
            Thread.sleep(10);
        }
    }

    /** The activity's fragments and, after them, their children's, all levels down. */
    public static List<Fragment> fragments(FragmentActivity a) {
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        // Indexed loop over a list that grows while it runs, so appended fragments are visited in
        // turn and their children added too, breadth first: A holding B, and B holding C, gives A,
        // B, C.
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** Posts a form to the server stand-in and returns its JSON answer. */
    public static JsonObject post(String path, String form) throws Exception {
        // Without startServer the property is null and the URL "null" plus path has no protocol,
        // so this throws.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("doctorxy.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Asking for the output stream turns the request into a POST with the form as its body.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failing request ends the test rather
        // than returning JSON.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Logs the seeded doctor in through PASSWORD_LOGIN and caches the user, as the login screens do. */
    public static UserInfo login() throws Exception {
        JsonObject answer = post("user/api/loginPassword.do", "phone=" + PHONE + "&password=" + PASSWORD);
        // Only the "data" member is mapped to UserInfo.
        UserInfo info = new Gson().fromJson(answer.get("data"), UserInfo.class);
        MyApplication.setUserInfo(info);
        SharedPreferencesData.setIsLogin(MyApplication.getContext(), true);
        return info;
    }
}
