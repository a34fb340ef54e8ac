/*
 * Checks flipping through the three paintings with horizontal flings. A right-to-left fling moves
 * forward and a left-to-right fling moves back, wrapping at both ends of the list. Short, vertical
 * and too-early flings change nothing, and the painting last shown comes back on a new launch.
 * Each fling is followed by waitFor, so its download and UI updates finish before the assertions.
 */
package com.sydelix.rsnyderpaintings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FlipTest extends AppHarness {

    @Test
    public void flingsFlipBothWaysAndWrapAtTheEnds() throws Exception {
        PhotosActivity activity = launch().get();
        waitFor(() -> shows(activity, "n001"));

        // A right-to-left swipe of 200 px moves one painting forward.
        fling(activity, 250, 200, 50, 200);
        waitFor(() -> shows(activity, "n002"));
        assertEquals("320x213", imageSize(activity));
        assertEquals("", activity.statusText.getText().toString());

        fling(activity, 50, 200, 250, 200);
        waitFor(() -> shows(activity, "n001"));
        // Going back from n001 wraps to the last painting, index 2.
        fling(activity, 50, 200, 250, 200);
        waitFor(() -> shows(activity, "n003"));
        assertEquals(2, PhotosActivity.photoIndex);
        assertEquals("Blue Harbour\nAcrylic on board\n2021\n", activity.statusText.getText().toString());

        // Going forward from the last painting wraps to index 0.
        fling(activity, 250, 200, 50, 200);
        waitFor(() -> shows(activity, "n001"));
        assertEquals(0, PhotosActivity.photoIndex);
    }

    @Test
    public void shortAndVerticalFlingsChangeNothing() throws Exception {
        PhotosActivity activity = launch().get();
        waitFor(() -> shows(activity, "n001"));
        // Moves only 40 px sideways, and the next fling is vertical; neither may flip.
        fling(activity, 200, 200, 160, 200);
        fling(activity, 160, 100, 160, 400);
        // A condition that always holds just drains the looper and waits out any download the
        // flings started.
        waitFor(() -> true);
        assertEquals("n001", PhotosActivity.filename);
        assertEquals(0, PhotosActivity.photoIndex);
    }

    @Test
    public void aFlingBeforeTheListArrivesChangesNothing() throws Exception {
        holdGallery(PAINTINGS);
        PhotosActivity activity = launch().get();
        // The server holds its answers, so the list of names has not arrived when this fling is
        // handled.
        fling(activity, 250, 200, 50, 200);
        gallery.start();
        waitFor(() -> shows(activity, "n001"));
        assertEquals(0, PhotosActivity.photoIndex);
    }

    @Test
    public void aNewStartShowsThePaintingFlippedTo() throws Exception {
        ActivityController<PhotosActivity> first = launch();
        waitFor(() -> shows(first.get(), "n001"));
        fling(first.get(), 250, 200, 50, 200);
        waitFor(() -> shows(first.get(), "n002"));
        // The first instance is fully destroyed before the second launch, so the second can only
        // learn n002 from what the first left behind.
        first.pause().stop().destroy();

        PhotosActivity again = launch().get();
        waitFor(() -> shows(again, "n002"));
        assertEquals(1, PhotosActivity.photoIndex);
        assertEquals("320x213", imageSize(again));
    }
}
