/*
 * Turns the downloaded caption file into plain text and sends it to statusHandler in a Bundle
 * under "results". When hasCaption is false, it sends an empty string without opening the file.
 * Only the specific centered h2 and p tags are removed, and each <br> becomes a newline.
 */
package app.paintings.loader;

import android.os.Bundle;
import android.os.Message;

import com.sydelix.rsnyderpaintings.PhotosActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class HtmlTextReader implements Runnable {
   public final PhotosActivity activity;
   public final String path;

   public final void run() {
      String output = "";
      if (activity.hasCaption) {
         File temp = new File(path);
         StringBuilder sb = new StringBuilder();

         try {
            String line;
            BufferedReader jobText = new BufferedReader(new FileReader(temp));
            // A newline is appended after every line, including the last, so any non-empty file
            // yields text ending in a newline.
            for(; (line = jobText.readLine()) != null; sb.append('\n')) {
               // Only these exact tag spellings are replaced; any other markup passes through
               // unchanged.
               output = line.replaceAll("<h2 align='center'>", "").replaceAll("</h2>", "").replaceAll("<p align='center'>", "").replaceAll("<br>", "\n").replaceAll("</p>", "");
               sb.append(output);
            }

            jobText.close();
         } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns without sending anything, so statusHandler gets no message
            // and the temp file stays on disk.
            return;
         }

         output = sb.toString();
         // Deleted only after a successful read.
         temp.delete();
      }

      Message msg = activity.statusHandler.obtainMessage();
      Bundle b = new Bundle();
      b.putString("results", output);
      msg.setData(b);
      activity.statusHandler.sendMessage(msg);
   }

   public HtmlTextReader(PhotosActivity activity, String path) {
      this.activity = activity;
      this.path = path;
   }
}
