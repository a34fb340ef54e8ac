/*
 * Parses the listing saved by AppDirDownloader into an array of painting names and sends it to
 * listHandler in a Bundle under "results". Lines are joined without separators; then brackets and
 * double quotes are stripped and the text is split on commas.
 */
package app.paintings.loader;

import android.os.Bundle;
import android.os.Message;

import com.sydelix.rsnyderpaintings.PhotosActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class PaintingListReader implements Runnable {
   public final PhotosActivity activity;
   public final String path;

   public final void run() {
      File temp = new File(path);
      StringBuilder sb = new StringBuilder();

      try {
         BufferedReader reader = new BufferedReader(new FileReader(temp));

         String line;
         while((line = reader.readLine()) != null) {
            // Removing the extension leaves base names, the form to which the downloaders append
            // ".jpg" or ".txt".
            sb.append(line.replaceAll(".jpg", ""));
         }

         reader.close();
      } catch (IOException e) {
         e.printStackTrace();
         // On a read error the temp file is left in place and no list is sent.
         return;
      }

      // Example: ["a.jpg","b.jpg"] becomes ["a","b"] after the loop, then a,b, then {"a", "b"}; an
      // empty file yields a one-element array holding an empty string.
      String[] results = sb.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
      temp.delete();
      Message msg = activity.listHandler.obtainMessage();
      Bundle b = new Bundle();
      b.putStringArray("results", results);
      msg.setData(b);
      activity.listHandler.sendMessage(msg);
   }

   public PaintingListReader(PhotosActivity activity, String path) {
      this.activity = activity;
      this.path = path;
   }
}
