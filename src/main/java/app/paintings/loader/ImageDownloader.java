/*
 * Downloads the JPEG named by the static PhotosActivity.filename and decodes it straight from the
 * stream into the activity's pendingBitmap. On success it posts BitmapScaler to bitmapHandler.
 * Decoding must finish inside the try, because the finally block disconnects the connection.
 */
package app.paintings.loader;

import android.graphics.BitmapFactory;

import com.sydelix.rsnyderpaintings.PhotosActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloader implements Runnable {
   public final PhotosActivity activity;

   public final void run() {
      HttpURLConnection connection = null;

      try {
         String fullpath = "http://gallery.example/paintings/" + PhotosActivity.filename + ".jpg";
         URL path = new URL(fullpath);
         connection = (HttpURLConnection)path.openConnection();
         BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
         // Assigned before the null check, so a failed decode leaves pendingBitmap null on the
         // activity.
         activity.pendingBitmap = BitmapFactory.decodeStream(stream);
         // Content that is no image decodes to null, which leaves nothing to scale
         if (activity.pendingBitmap == null) {
            return;
         }
      } catch (IOException e) {
         e.printStackTrace();
         // If the error comes before decoding, pendingBitmap keeps its earlier value and no
         // scaling is posted.
         return;
      } finally {
         if (connection != null) {
            connection.disconnect();
         }

      }

      activity.bitmapHandler.post(new BitmapScaler(activity));
   }

   public ImageDownloader(PhotosActivity activity) {
      this.activity = activity;
   }
}
