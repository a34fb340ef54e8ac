/*
 * Writes the activity's currentBitmap as a JPEG into activity.tempFile, then posts
 * EmptyMessagePoster to idleHandler, which sends message 0 to that same handler.
 */
package app.paintings.loader;

import android.graphics.Bitmap;

import com.sydelix.rsnyderpaintings.PhotosActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public final class BitmapSaver implements Runnable {
   public final PhotosActivity activity;

   public final void run() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
         // before the file is opened.
         activity.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
         byte[] b = bytes.toByteArray();
         try (FileOutputStream fos = new FileOutputStream(activity.tempFile)) {
            fos.write(b);
            fos.flush();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Posted even when saving threw, so the idle signal arrives whether or not the file was
      // written.
      activity.idleHandler.post(new EmptyMessagePoster(activity));
   }

   public BitmapSaver(PhotosActivity activity) {
      this.activity = activity;
   }
}
