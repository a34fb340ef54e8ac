/*
 * Tracks zoom on a TouchImageView for PhotoActivity. Any zoom other than 1.0 marks the activity as
 * zoomed and sets dragging. Returning to exactly 1.0 while dragging is set finishes the activity.
 */
package app.paintings.loader;

import com.sydelix.rsnyderpaintings.PhotoActivity;
import com.sydelix.rsnyderpaintings.TouchImageView;

public final class ZoomStateListener implements TouchImageView.OnZoomChangedListener {
   public final TouchImageView touchView;
   public final PhotoActivity activity;

   public final void onZoomChanged() {
      // An exact float comparison, so a zoom even slightly off 1.0 counts as zoomed in.
      boolean zoomedIn = touchView.currentZoom != 1.0F;
      activity.zoomed = zoomedIn;
      // Returning to normal zoom after having zoomed in closes the activity
      if (!zoomedIn) {
         if (activity.dragging) {
            activity.finish();
         }
      } else {
         activity.dragging = true;
      }

   }

   public ZoomStateListener(PhotoActivity activity, TouchImageView touchView) {
      this.activity = activity;
      this.touchView = touchView;
   }
}
