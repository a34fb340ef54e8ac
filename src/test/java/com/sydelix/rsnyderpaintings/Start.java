package com.sydelix.rsnyderpaintings;

import android.view.View;

import org.junit.Test;

/**
 * The start (the README's start command runs it): the app under Robolectric against the gallery
 * stand-in, started as the launcher starts it, until the first painting and its caption arrive.
 * It prints what the screen shows then.
 */
public class Start extends AppHarness {

    @Test
    public void start() throws Exception {
        PhotosActivity activity = launch().get();
        waitFor(() -> shows(activity, PhotosActivity.filename));
        print(activity);
    }

    public static void print(PhotosActivity activity) {
        System.out.println("The screen shows:\n  painting: " + PhotosActivity.filename
                + "\n  image: " + (activity.imageView.getDrawable() == null ? "none" : imageSize(activity))
                + "\n  caption: " + activity.statusText.getText().toString().replace("\n", " / ")
                + "\n  loading text \"" + activity.loadingText.getText() + "\" shows: "
                + (activity.loadingText.getVisibility() == View.VISIBLE)
                + "\n  progress bar shows: " + (activity.progressBar.getVisibility() == View.VISIBLE)
                + ", at " + activity.progressBar.getProgress());
    }
}
