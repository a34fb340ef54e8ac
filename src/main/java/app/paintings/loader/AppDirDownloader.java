/*
 * Downloads the painting directory listing over HTTP into a timestamped temp file in the app's
 * files directory. It then posts a PaintingListReader to the activity's listHandler with that
 * file's path, and that reader deletes the file after parsing it.
 */
package app.paintings.loader;

import com.sydelix.rsnyderpaintings.PhotosActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AppDirDownloader implements Runnable {
   public final PhotosActivity activity;

   public final void run() {
      // The millisecond timestamp keeps file names apart between successive runs, so a new
      // download does not overwrite a file still waiting to be read.
      String temppath = activity.getFilesDir() + File.separator + "temp_" + System.currentTimeMillis() + ".txt";
      HttpURLConnection connection = null;

      try {
         connection = (HttpURLConnection)new URL("http://gallery.example/paintings/appdir.php").openConnection();
         try (InputStream in = new BufferedInputStream(connection.getInputStream());
              OutputStream out = new FileOutputStream(temppath)) {
            int read;
            // Copies one byte per read call; the BufferedInputStream keeps this from reaching the
            // network for every byte.
            while ((read = in.read()) != -1) {
               out.write(read);
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
         // On failure nothing is posted, so listHandler gets no list for this attempt.
         return;
      } finally {
         if (connection != null) {
            connection.disconnect();
         }
      }

      // Runs after the finally block has disconnected, so the reader is handed a fully written,
      // closed file.
      activity.listHandler.post(new PaintingListReader(activity, temppath));
   }

   public AppDirDownloader(PhotosActivity activity) {
      this.activity = activity;
   }
}
