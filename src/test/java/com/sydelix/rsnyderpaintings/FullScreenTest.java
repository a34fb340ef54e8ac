/*
 * Tests the full-screen path. Once the first painting is loaded and its JPEG has been written to
 * tempFile, a pinch makes PhotosActivity start PhotoActivity for a result, passing that file's
 * URI. Flings are ignored while scaling is set and work again once the result comes back.
 * PhotoActivity shows the image with the system bars hidden and zooms it through TouchImageView.
 * It finishes with RESULT_OK when pinched back to zoom 1, and shows no image when started without
 * extras.
 */
package com.sydelix.rsnyderpaintings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class FullScreenTest extends AppHarness {

    /**
     * Set by pinchOpensFullScreen so the tests can later read its tempPath and scaling.
     */
    public PhotosActivity paintings;

    /** Pinches the loaded first painting and returns the Intent that PhotosActivity launched. */
    public Intent pinchOpensFullScreen() throws Exception {
        paintings = launch().get();
        // Waits until the JPEG is written, since the pinch hands that file to PhotoActivity.
        waitFor(() -> shows(paintings, "n001") && paintings.tempFile.length() > 0);
        pinch(paintings, 200, 300);
        // This is null when nothing was started for a result, which the assertNotNull below
        // catches.
        ShadowActivity.IntentForResult started = shadowOf(paintings).getNextStartedActivityForResult();
        assertNotNull(started);
        return started.intent;
    }

    @Test
    public void pinchOpensTheSavedJpegAndTheResultLetsFlingsWorkAgain() throws Exception {
        Intent started = pinchOpensFullScreen();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("image/jpeg", started.getType());
        assertEquals(Uri.parse(paintings.tempPath), started.getParcelableExtra("imageURI"));
        assertTrue(paintings.scaling);
        // While scaling is set, a full forward fling must leave the painting unchanged.
        fling(paintings, 250, 200, 50, 200);
        assertEquals("n001", PhotosActivity.filename);

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();
        // Back on a device ends in finishAfterTransition; Robolectric's onBackPressed skips finish()
        photo.finishAfterTransition();
        assertTrue(photo.isFinishing());
        // Sends PhotoActivity's result back as PhotosActivity's activity result, which clears
        // scaling.
        shadowOf(paintings).receiveResult(started, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertFalse(paintings.scaling);
        fling(paintings, 250, 200, 50, 200);
        waitFor(() -> shows(paintings, "n002"));
    }

    @Test
    public void photoZoomsWithAPinchAndClosesWhenZoomedBackOut() throws Exception {
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, pinchOpensFullScreen()).setup().get();
        TouchImageView image = photo.findViewById(R.id.imageSingle);
        // The same 188x282 as the image PhotosActivity shows, not the 200x300 of the original
        // file.
        assertEquals(188, image.getDrawable().getIntrinsicWidth());
        assertEquals(282, image.getDrawable().getIntrinsicHeight());
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The mask ignores other visibility flags and checks only that both bars are hidden.
        assertEquals(hidden, photo.getWindow().getDecorView().getSystemUiVisibility() & hidden);

        // Widening the span by a ratio of 1.5 zooms in.
        pinch(photo, 200, 300);
        assertTrue(image.currentZoom > 1);
        assertTrue(photo.zoomed);
        assertFalse(photo.isFinishing());

        // The ratio 0.6 more than undoes the earlier 1.5, so onScale clamps to exactly 1. Reaching
        // 1 both clears zoomed and finishes the activity.
        pinch(photo, 300, 180);
        assertEquals(1f, image.currentZoom, 0f);
        assertFalse(photo.zoomed);
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
    }

    @Test
    public void photoWithoutExtrasShowsTheEmptyLayout() {
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        TouchImageView image = photo.findViewById(R.id.imageSingle);
        assertNull(image.getDrawable());
        assertFalse(photo.isFinishing());
    }
}
