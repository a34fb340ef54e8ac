/*
 * Handles the result of an activity launched for PhotosActivity.ScaleListener: a RESULT_OK clears
 * the outer activity's scaling flag, and any other code leaves it unchanged.
 */
package app.paintings.loader;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.sydelix.rsnyderpaintings.PhotosActivity;

public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
   public final PhotosActivity.ScaleListener owner;

   public final void onActivityResult(ActivityResult result) {
      if (result.getResultCode() == Activity.RESULT_OK) {
         owner.activity.scaling = false;
      }
   }

   public ResultCallback(PhotosActivity.ScaleListener owner) {
      this.owner = owner;
   }
}
