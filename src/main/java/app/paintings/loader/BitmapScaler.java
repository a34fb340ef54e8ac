/*
 * Scales the activity's pendingBitmap to fit the screen while keeping its aspect ratio. It then
 * sends the result to bitmapHandler as message 0, with the scaled bitmap as the message's obj.
 */
package app.paintings.loader;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.DisplayMetrics;

import com.sydelix.rsnyderpaintings.PhotosActivity;

public final class BitmapScaler implements Runnable {
   public final PhotosActivity activity;

   public final void run() {
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      float height = (float)metrics.heightPixels;
      DisplayMetrics metrics2 = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics2);
      float width = (float)metrics2.widthPixels;
      float unscaledHeight = (float)activity.pendingBitmap.getHeight();
      float unscaledWidth = (float)activity.pendingBitmap.getWidth();
      // Target 60% of the screen height, shrinking further if the width would not fit
      int theight = (int)(height * 0.60D);
      // Width follows from the aspect ratio: a 2000-pixel-high screen gives theight 1200, and a
      // 500-wide, 1000-high image then gives twidth 600, which fits a 1000-pixel-wide screen.
      int twidth = (int)((float)theight / unscaledHeight * unscaledWidth);
      if(twidth > (int)width) {
         // Example: a 2000-wide, 1000-high image first gives twidth 2400 on that screen, so
         // theight becomes 1000 / 2400 * 1200 = 500 and twidth 1000.
         theight = (int)(width / (float)twidth * (float)theight);
         twidth = (int)width;
      }

      // Passing true asks for filtering, which smooths the resampled pixels.
      Bitmap scaled = Bitmap.createScaledBitmap(activity.pendingBitmap, twidth, theight, true);
      Message msg = activity.bitmapHandler.obtainMessage(0, scaled);
      activity.bitmapHandler.sendMessage(msg);
   }

   public BitmapScaler(PhotosActivity activity) {
      this.activity = activity;
   }
}
