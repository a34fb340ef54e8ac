/*
 * Sends an empty message with what 0 to the activity's idleHandler, in a Runnable form that
 * BitmapSaver can post to that handler's queue.
 */
package app.paintings.loader;

import com.sydelix.rsnyderpaintings.PhotosActivity;

public final class EmptyMessagePoster implements Runnable {
   public final PhotosActivity activity;

   public final void run() {
      this.activity.idleHandler.sendEmptyMessage(0);
   }

   public EmptyMessagePoster(PhotosActivity activity) {
      this.activity = activity;
   }
}
