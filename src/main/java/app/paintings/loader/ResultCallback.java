package app.paintings.loader;

import com.sydelix.rsnyderpaintings.PhotosActivity;

public final class ResultCallback implements a.a.e.b_2 {
   public final PhotosActivity.ScaleListener owner;

   public final void a(Object value) {
      PhotosActivity.ScaleListener owner = this.owner;
      a.a.e.a_2 result = (a.a.e.a_2)value;
      if (result.b_4 == -1) {
         owner.activity.scaling = false;
      }
   }

   public ResultCallback(PhotosActivity.ScaleListener owner) {
      this.owner = owner;
   }
}
