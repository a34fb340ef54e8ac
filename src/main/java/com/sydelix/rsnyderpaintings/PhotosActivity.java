/*
 * Pages through a downloaded list of paintings with horizontal flings and opens the current one
 * full screen on a pinch. onCreate restores the last position from preferences and starts a thread
 * to fetch the name list. When the list arrives in listHandler, showPhoto saves the position and
 * starts separate image and text download threads. Their results come back on the main thread
 * through bitmapHandler and statusHandler. The progress bar goes from 0 to 50 when the list
 * arrives and to 100 on the first bitmap. The bar and loading text are hidden by the first status
 * message.
 */
package com.sydelix.rsnyderpaintings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.paintings.loader.AppDirDownloader;
import app.paintings.loader.BitmapSaver;
import app.paintings.loader.ImageDownloader;
import app.paintings.loader.ResultCallback;
import app.paintings.loader.TextDownloader;

import java.io.File;

public class PhotosActivity extends AppCompatActivity {

    /**
     * Static, so the current position is shared by every instance in the process; defaults are
     * "n001" and 0 when no preference exists.
     */
    public static String filename;
    public static int photoIndex;
    /**
     * Set true by onScaleBegin and cleared by ResultCallback when the full-screen view returns
     * RESULT_OK, so onFling ignores every fling in between.
     */
    public Boolean scaling = false;
    /**
     * True until the first status message arrives; it gates the jump to 100 progress and the
     * hiding of the loading UI.
     */
    public Boolean firstLoad = true;
    public Boolean hasCaption = false;
    public String[] fileNames;
    /**
     * The file name carries the creation time in milliseconds, so each instance gets its own file;
     * onScaleBegin passes this path to the full-screen view and onDestroy deletes it.
     */
    public File tempFile;
    public String tempPath;
    /**
     * Holds the last non-null bitmap received; onScaleBegin opens the full-screen view only once
     * this is set.
     */
    public Bitmap currentBitmap;
    public Bitmap pendingBitmap;
    public TextView loadingText;
    public TextView statusText;
    public ImageView imageView;
    public ProgressBar progressBar;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        // Restore preferences
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // These are the same keys showPhoto writes, so a fresh start resumes at the last shown
        // painting.
        photoIndex = settings.getInt("photosIndex", 0);
        filename = settings.getString("filenameString", "n001");

        // Register GestureDetector with this
        gestureDetector = new GestureDetector(this, new GestureListener());
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        // Get a reference to the ImageView, TextView and ProgressBar
        imageView = findViewById(R.id.imageView);
        statusText = findViewById(R.id.textView);
        loadingText = findViewById(R.id.textViewLoading);
        progressBar = findViewById(R.id.progressBar);

        loadingText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        // Create the temporary file
        tempPath = getFilesDir() + File.separator
                + "temp_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(tempPath);

        // Download the list of image file names
        new Thread(new AppDirDownloader(this)).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listHandler.removeCallbacksAndMessages(null);
        bitmapHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        // Removes this instance's file so copies from earlier instances do not build up.
        tempFile.delete();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Should we load previous state?
        if(savedInstanceState != null) {
            // This runs after onCreate, so values from the saved bundle override those just read
            // from preferences.
            photoIndex = savedInstanceState.getInt("photosIndex");
            filename = savedInstanceState.getString("filenameString");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save state
        savedInstanceState.putInt("photosIndex", photoIndex);
        savedInstanceState.putString("filenameString",filename);
    }

    public boolean onTouchEvent(MotionEvent event){
        // Every event goes to both detectors, scale first, so a pinch sets scaling before the
        // fling check sees the same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // ***********************************************************************

// Handlers

    public final Handler listHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Get the block and then the list of image names
            Bundle bundle = msg.getData();
            // The list is replaced as a whole; onFling does nothing while it is null or empty.
            fileNames = bundle.getStringArray("results");
            // Update the progressBar
            progressBar.setProgress(50);
            // Show the current image
            showPhoto(PhotosActivity.this);
        }
    };

    public final Handler bitmapHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Get the Bitmap and show it
            Bitmap bitmap  = (Bitmap) msg.obj;
            // A null bitmap is ignored, so the image view stays invisible as showPhoto left it.
            if (bitmap != null) {
                // Cache the bitmap
                currentBitmap = bitmap;
                // currentBitmap is assigned before the saver thread starts and before the view is
                // redrawn.
                new Thread(new BitmapSaver(PhotosActivity.this)).start();
                // Draw the new bitmap
                imageView.setImageBitmap(currentBitmap);
                // Now display the newly loaded Bitmap
                imageView.setVisibility(View.VISIBLE);
                // Update the progressBar
                if (firstLoad){
                    // Later loads skip this, since the bar is hidden once the first status text
                    // arrives.
                    progressBar.setProgress(100);
                }
            }
        }
    };

    public final Handler idleHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // No action required
        }
    };

    public final Handler statusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The status text
            Bundle bundle = msg.getData();
            String status = bundle.getString("results");
            statusText.setText(status);
            statusText.setVisibility(View.VISIBLE);
            // Only the first status message ends the loading phase; later ones just replace the
            // text.
            if (firstLoad) {
                // Set the state of completion
                firstLoad = false;
                // Hide the progress bar and messaging
                loadingText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    };

    // ***********************************************************************

// Utilities

    public static void showPhoto(PhotosActivity photosActivity) {
        // Save the current preferences
        SharedPreferences settings = photosActivity.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The position is saved before any download starts, so it is kept even if a download
        // fails.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("photosIndex", photoIndex);
        editor.putString("filenameString", filename);
        editor.apply();
        // Both views are hidden until their own handler shows new content; the two threads run
        // independently, so either may finish first.
        photosActivity.imageView.setVisibility(View.INVISIBLE);
        new Thread(new ImageDownloader(photosActivity)).start();
        photosActivity.statusText.setVisibility(View.INVISIBLE);
        new Thread(new TextDownloader(photosActivity)).start();
    }

    // ***********************************************************************

// Listeners

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        // The activity whose scaling flag ResultCallback clears
        public final PhotosActivity activity = PhotosActivity.this;

        // Sends user to fullscreen view
        public ActivityResultLauncher<Intent> photoLauncher;

        /**
         * Registers the full-screen result callback under a key made from "activity_rq#" and the
         * next counter value, so each registration gets a distinct key.
         */
        public ScaleListener() {
            // Register for the full screen activity result
            // Registration is refused once the lifecycle is at or past STARTED; constructing the
            // listener in onCreate keeps it earlier than that.
            // The launcher built here is what onScaleBegin uses to start the full-screen view.
            photoLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this));
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Method not currently used
            return true;
        }

        /**
         * The full-screen view opens as soon as a pinch starts; onScale itself does nothing.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Mark that a scaling gesture has started
            scaling = true;
            // Only if an image has been loaded
            if (currentBitmap != null) {
                // The temporary file path goes in the "imageURI" extra that PhotoActivity reads.
                Uri linkToImage = Uri.parse(tempPath);
                Intent imageIntent = new Intent(getBaseContext(), PhotoActivity.class);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra("imageURI", linkToImage);
                // Switch to full screen image view
                photoLauncher.launch(imageIntent);
            }
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2,
                                float distanceX,
                                float distanceY) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1,
                               MotionEvent event2,
                               float velocityX,
                               float velocityY) {
            // Ignore fling gestures once scaling has started
            if (scaling) return true;
            // Nothing to flip through until the file list has loaded
            if (fileNames == null || fileNames.length == 0) return true;
            // A fling must move more than 50 pixels horizontally. Example with 5 names: a
            // right-to-left fling at index 4 goes to 5, which wraps to 0. A left-to-right fling at
            // index 0 goes to -1, which wraps to 4.
            if ((event1.getX() - event2.getX()) > 50) {
                // Handle right to left fling and display the next image
                photoIndex++;
                if (photoIndex > (fileNames.length - 1)) { photoIndex = 0; }
                filename = fileNames[photoIndex];
                // Update the image view
                showPhoto(PhotosActivity.this);
            } else if ((event2.getX() - event1.getX()) > 50) {
                // Handle left to right fling and display the previous image
                photoIndex--;
                if (photoIndex < 0) { photoIndex = fileNames.length - 1; }
                filename = fileNames[photoIndex];
                // Update the image view
                showPhoto(PhotosActivity.this);
            }
            // Short or mostly vertical flings change nothing and are still reported as handled.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) { }

        @Override
        public void onShowPress(MotionEvent event) { }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

}
