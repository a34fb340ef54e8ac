/*
 * Fetches the optional caption text for PhotosActivity.filename into a timestamped temp file, then
 * posts HtmlTextReader to statusHandler with that path. hasCaption is reset to false first and set
 * to true only on a 200 response. HtmlTextReader reads that flag to decide whether to open the
 * file, so a non-200 answer writes no file and produces an empty caption.
 */
package app.paintings.loader;

import android.util.Log;

import com.sydelix.rsnyderpaintings.PhotosActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TextDownloader implements Runnable {
   public final PhotosActivity activity;

   public final void run() {
      // Reset before the request so that a flag left from the previous painting does not carry
      // over.
      activity.hasCaption = false;
      String temppath = activity.getFilesDir() + File.separator + "temp_" + System.currentTimeMillis() + ".txt";
      HttpURLConnection connection = null;

      try {
         String fullpath = "http://gallery.example/paintings/" + PhotosActivity.filename + ".txt";
         connection = (HttpURLConnection)new URL(fullpath).openConnection();
         // The text file is optional; only copy it when the server has one
         if (connection.getResponseCode() == 200) {
            // Set before copying, so HtmlTextReader will try to read the path.
            activity.hasCaption = true;
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new FileOutputStream(temppath)) {
               int read;
               while ((read = in.read()) != -1) {
                  out.write(read);
               }
            }
         }
      } catch (IOException e) {
         Log.e("TASKTEXT", "error loading text", e);
         e.printStackTrace();
         // Returns without posting, so no caption message is sent; hasCaption may already be true
         // if the copy failed partway.
         return;
      } finally {
         if (connection != null) {
            connection.disconnect();
         }
      }

      activity.statusHandler.post(new HtmlTextReader(activity, temppath));
   }

   public TextDownloader(PhotosActivity activity) {
      this.activity = activity;
   }
}
