package com.belralix.saxplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.belralix.saxplayer.hdvideoplayer.MainActivity;
import com.belralix.saxplayer.splash.AppDataFragment;

import host.MediaProvider;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part for the tests: media store, storage permissions, launch, video files and the
 * app catalog.
 */
public final class AppHost {
    public static ActivityController<MainActivity> controller;

    public static MainActivity start(boolean granted) {
        // Registered before the activity is built, so the folder scan at launch finds it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        if (granted) {
            // Callers pass false to start the app without storage access.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main thread's queued work, so the launch's posted tasks are done before the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A small video file at the given path under the external storage directory. */
    public static File video(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // A few bytes, so the file exists and is not empty.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        return file;
    }

    /** Starts the catalog stand-in in its own JVM on a folder and waits until it listens. */
    public static Process startCatalog(String folder) throws Exception {
        // inheritIO sends the server's output to the test's own console.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "host.CatalogServer", "target/catalog.p12", "catalog", folder).inheritIO().start();
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Polls port 443 on localhost; a connect succeeds once the server listens.
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return server;
            } catch (IOException e) {
                // After 20 seconds the server is killed and the last connect error is thrown.
                if (System.currentTimeMillis() > deadline) {
                    server.destroy();
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Idles the main looper until the drawer's list has its apps, for at most 20 seconds. */
    public static void awaitApps() throws InterruptedException {
        idleUntil(() -> AppDataFragment.listView.getAdapter() != null, 20000);
    }

    public static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        // Stops on the condition or at the deadline; a timeout returns silently, so callers assert
        // afterwards.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Real time passes between idles, so work on other threads can post its results.
            Thread.sleep(50);
        }
    }
}
