/*
 * Tests PhotosActivity's start and first display. It covers the loading text and progress bar
 * while the server holds its answers, and the first painting scaled to the screen with its
 * caption. It also covers an unreachable server, a painting without a caption, a file that is not
 * an image, and deleting the saved JPEG on destroy. Most tests use the server started over
 * PAINTINGS; one serves a temporary folder instead.
 */
package com.sydelix.rsnyderpaintings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;

public class PhotosActivityTest extends AppHarness {

    /**
     * TemporaryFolder makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startShowsTheLoadingScreenThenTheFirstPaintingScaledWithItsCaption() throws Exception {
        // With the answers held, the state right after launch can be checked before any download
        // completes.
        holdGallery(PAINTINGS);
        PhotosActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.loadingText.getVisibility());
        assertEquals(activity.getString(R.string.loading), activity.loadingText.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(0, activity.progressBar.getProgress());

        gallery.start();
        // A one-element array lets the lambda record, across calls, whether a bitmap arrived while
        // firstLoad was still set.
        boolean[] imageBeforeCaption = {false};
        waitFor(() -> {
            // The |= keeps it true once seen, even after firstLoad clears.
            imageBeforeCaption[0] |= activity.currentBitmap != null && activity.firstLoad;
            return shows(activity, "n001");
        });
        // appdir.php lists the three .jpg files in PAINTINGS.
        assertEquals(3, activity.fileNames.length);
        // 60% of the 470 px screen height; n001 is 200x300
        assertEquals("188x282", imageSize(activity));
        assertEquals("Crimson Field\nOil on canvas\n2019\n", activity.statusText.getText().toString());
        // The first image takes the bar to 100, unless the first caption, which hides the bar, came first
        assertEquals(imageBeforeCaption[0] ? 100 : 50, activity.progressBar.getProgress());
        assertEquals(View.INVISIBLE, activity.loadingText.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void unreachableGalleryLeavesTheLoadingScreen() throws Exception {
        // With the server stopped, the proxy properties still name its port, so every request
        // fails.
        gallery.stop(0);
        PhotosActivity activity = launch().get();
        waitFor(() -> true);
        assertNull(activity.fileNames);
        assertEquals(View.VISIBLE, activity.loadingText.getVisibility());
        assertEquals(0, activity.progressBar.getProgress());
    }

    @Test
    public void paintingWithoutCaptionShowsNoTextAndEndsLoading() throws Exception {
        // commit() writes before launch, so the activity starts on index 1, n002.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("photosIndex", 1).putString("filenameString", "n002").commit();
        PhotosActivity activity = launch().get();
        waitFor(() -> shows(activity, "n002"));
        // n002 is 300x200: too wide for 60% of the height, so it takes the 320 px width
        assertEquals("320x213", imageSize(activity));
        assertEquals("", activity.statusText.getText().toString());
        assertEquals(View.INVISIBLE, activity.loadingText.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void paintingThatIsNoImageLeavesTheImageHiddenAndStillShowsItsCaption() throws Exception {
        // The .jpg file holds HTML text while the caption file is the real one.
        Files.write(new File(folder.getRoot(), "n001.jpg").toPath(), "<html>Not Found</html>".getBytes());
        Files.copy(new File(PAINTINGS, "n001.txt").toPath(), new File(folder.getRoot(), "n001.txt").toPath());
        // As on a device, data that is no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        holdGallery(folder.getRoot());
        gallery.start();
        PhotosActivity activity = launch().get();
        // Waits only for firstLoad to clear, since shows() needs a visible image, which never
        // appears here.
        waitFor(() -> !activity.firstLoad);
        assertNull(activity.currentBitmap);
        assertEquals(View.INVISIBLE, activity.imageView.getVisibility());
        assertEquals("Crimson Field\nOil on canvas\n2019\n", activity.statusText.getText().toString());
    }

    @Test
    public void destroyDeletesTheSavedJpeg() throws Exception {
        ActivityController<PhotosActivity> controller = launch();
        PhotosActivity activity = controller.get();
        // Waits until the JPEG has content, so the destroy below has a real file to delete.
        waitFor(() -> shows(activity, "n001") && activity.tempFile.length() > 0);
        controller.pause().stop().destroy();
        // The activity reference outlives destroy only so its tempFile can still be checked.
        assertFalse(activity.tempFile.exists());
    }
}
