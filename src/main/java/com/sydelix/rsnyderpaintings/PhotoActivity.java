/*
 * Shows one image full screen with the navigation and status bars hidden. The image comes from the
 * URI in the "imageURI" extra and is loaded into a TouchImageView, which gets a ZoomStateListener
 * built from this activity and the view. Closing the activity always returns RESULT_OK with an
 * empty data intent.
 */
package com.sydelix.rsnyderpaintings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.paintings.loader.ZoomStateListener;

public class PhotoActivity extends AppCompatActivity {

    /**
     * Both flags are reset to false in onCreate just before the listener is attached; they are
     * public so code outside this class can reach them.
     */
    public boolean zoomed;
    public boolean dragging;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Hide the device Navigation bar and the Title bar
        View decorView = getWindow().getDecorView();
        // Below KitKat the flags stay 0, so setSystemUiVisibility(0) keeps the default visible
        // bars.
        int uiOptions = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions =
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(uiOptions);

        // Setup the layout
        setContentView(R.layout.activity_photo);

        // Handle the passed Intent
        Bundle extras = getIntent().getExtras();
        // With no extras nothing is loaded and no listener is attached, leaving the layout empty.
        if (extras == null) return;
        Uri currentImageUri = getIntent().getParcelableExtra("imageURI");

        // Load the passed in image
        TouchImageView imageViewSingle = findViewById(R.id.imageSingle);
        imageViewSingle.setImageURI(currentImageUri);

        // Setup the zoom listeners
        zoomed = false;
        dragging = false;
        imageViewSingle.setOnTouchImageViewListener(new ZoomStateListener(this,imageViewSingle));

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // Prepare data intent
        Intent data = new Intent();
        // Activity finished ok, return the data
        setResult(RESULT_OK, data);
        // Every exit that goes through finish, including the default back press, reports RESULT_OK
        // to the caller.
        super.finish();
    }
}
