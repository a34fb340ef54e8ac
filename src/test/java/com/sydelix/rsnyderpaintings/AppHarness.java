/*
 * Base for the app's Robolectric tests. Before each test it starts an HTTP server over PAINTINGS,
 * which create() makes the app's HTTP traffic go through, and it stops whichever server is current
 * after the test. Helpers launch the launcher activity, step the main looper until a condition
 * holds with no download thread left, read what PhotosActivity shows, and send one-finger and
 * two-finger touch sequences through dispatchTouchEvent. holdGallery is called before launch and
 * followed by gallery.start() when a test needs to act before any response arrives.
 */
package com.sydelix.rsnyderpaintings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.GalleryServer;

/** Runs the app under Robolectric against the gallery stand-in, with a finger's gestures. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Relative path, resolved against the JVM's working directory.
     */
    public static final File PAINTINGS = new File("stubs/gallery/paintings");

    /**
     * holdGallery can replace this server, so stopGallery stops whichever one is current.
     */
    public HttpServer gallery;

    @Before
    public void startGallery() throws Exception {
        gallery = GalleryServer.create(PAINTINGS);
        gallery.start();
    }

    /** Replaces the gallery with one on folder that takes requests but answers them only once started. */
    public void holdGallery(File folder) throws Exception {
        // The old server stops at once; create() then points the proxy properties at the new
        // server's port.
        gallery.stop(0);
        gallery = GalleryServer.create(folder);
    }

    @After
    public void stopGallery() {
        gallery.stop(0);
    }

    /** Starts the activity that the manifest names for the launcher, with the launcher's Intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<PhotosActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity from the manifest rather than naming PhotosActivity.
        // The cast below is unchecked, so a different launcher class would fail only where the
        // result is used as a PhotosActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its layout and
        // first requests exist on return.
        return (ActivityController<PhotosActivity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Runs the main looper a message at a time, asking done after each, and joins the download
     * threads, until done holds with the looper idle and no download running; 10 s at most.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            // Idleness is sampled before running a task, so done is asked after every single
            // message, not only after the queue drains.
            boolean idle = main.isIdle();
            if (!idle) main.runOneTask();
            boolean finished = done.getAsBoolean();
            // The deadline and the thread checks apply only once the queue is empty; while
            // messages remain, the loop keeps running them.
            if (idle) {
                List<Thread> loaders = loaderThreads();
                // Both conditions are needed, because a download still running could post more UI
                // work after done first holds.
                if (finished && loaders.isEmpty()) return;
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Joining briefly lets a download finish and post its result. The sleep gives
                // background threads time to post even when none is found.
                for (Thread loader : loaders) loader.join(100);
                Thread.sleep(5);
            }
        }
    }

    public static List<Thread> loaderThreads() {
        List<Thread> loaders = new ArrayList<>();
        // A thread counts if any frame of its stack is in a class under that package prefix. The
        // return leaves the lambda for that thread, so each thread is added at most once.
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("app.paintings.loader.")) {
                    loaders.add(thread);
                    return;
                }
            }
        });
        return loaders;
    }

    /** Whether the painting's image and text have both arrived (showPhoto hides both until then). */
    public static boolean shows(PhotosActivity activity, String name) {
        // filename is static, so it also names the painting a previous activity instance showed.
        return name.equals(PhotosActivity.filename) && !activity.firstLoad
                && activity.imageView.getVisibility() == View.VISIBLE
                && activity.statusText.getVisibility() == View.VISIBLE;
    }

    public static String imageSize(PhotosActivity activity) {
        // Assumes the view holds a BitmapDrawable and gives "WxH", for example "188x282".
        BitmapDrawable drawable = (BitmapDrawable) activity.imageView.getDrawable();
        return drawable.getBitmap().getWidth() + "x" + drawable.getBitmap().getHeight();
    }

    /** One finger from (x1, y1) to (x2, y2) in 40 ms. */
    public static void fling(Activity activity, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Splits the path into quarters. For 250 to 50 the x values are 250, 200, 150, 100,
            // 50, with events 10 ms apart and one shared down time.
            float x = x1 + (x2 - x1) * step / 4, y = y1 + (y2 - y1) * step / 4;
            MotionEvent event = MotionEvent.obtain(down, down + step * 10, action, x, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Two fingers, level across the middle of the screen, from one distance apart to another. */
    public static void pinch(Activity activity, float fromSpan, float toSpan) {
        long down = SystemClock.uptimeMillis();
        // Both fingers stay centred on (160, 240), so every scale step has that focus.
        float center = 160, y = 240;
        int[] actions = {MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_UP};
        // Moves in thirds. For 200 to 300 the spans are 200, 200, 233.3, 266.7, 300, 300, 300.
        float[] spans = {fromSpan, fromSpan, (2 * fromSpan + toSpan) / 3, (fromSpan + 2 * toSpan) / 3,
                toSpan, toSpan, toSpan};
        for (int step = 0; step < actions.length; step++) {
            // Only the first DOWN and the final UP carry one finger; the other five events carry
            // both.
            int fingers = step == 0 || step == 6 ? 1 : 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
            for (int finger = 0; finger < fingers; finger++) {
                properties[finger] = new MotionEvent.PointerProperties();
                properties[finger].id = finger;
                properties[finger].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[finger] = new MotionEvent.PointerCoords();
                // The fingers sit symmetrically about center, so their distance is exactly
                // spans[step].
                coords[finger].x = center + (finger == 0 ? -1 : 1) * spans[step] / 2;
                coords[finger].y = y;
                coords[finger].pressure = 1;
                coords[finger].size = 1;
            }
            MotionEvent event = MotionEvent.obtain(down, down + step * 10, actions[step], fingers,
                    properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
