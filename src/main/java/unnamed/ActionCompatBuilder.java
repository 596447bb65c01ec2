package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class ActionCompatBuilder {
   public boolean visible;
   public IconCompat icon;
   public int iconResId;
   public final CharSequence title;
   public final PendingIntent contentIntent;
   public final Bundle extras;
   public final boolean showsProgress;

   public ActionCompatBuilder(String title, PendingIntent contentIntent) {
      IconCompat compat = IconCompat.createWithResource(null, "", 2131165283);
      Bundle bundle = new Bundle();
      visible = true;
      this.icon = compat;
      if (compat != null) {
         int type = compat.mType;
         // TYPE_UNKNOWN means the type must be asked of the wrapped object itself. API 28 and later use
         // a helper; older releases call getType reflectively.
         if (type == IconCompat.TYPE_UNKNOWN) {
            Object iconObject = compat.toIcon();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               type = IconTypeHelper.getType(iconObject);
            } else {
               try {
                  type = (Integer) iconObject.getClass().getMethod("getType").invoke(iconObject);
               } catch (IllegalAccessException e) {
                  // Any reflection failure is logged and leaves the type at TYPE_UNKNOWN.
                  Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                  type = IconCompat.TYPE_UNKNOWN;
               } catch (InvocationTargetException e) {
                  Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                  type = IconCompat.TYPE_UNKNOWN;
               } catch (NoSuchMethodException e) {
                  Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                  type = IconCompat.TYPE_UNKNOWN;
               }
            }
         }
         // Only TYPE_RESOURCE reads a resource id; for any other type, or a null icon, iconResId stays 0.
         if (type == IconCompat.TYPE_RESOURCE) {
            this.iconResId = compat.getResId();
         }
      }
      // The title is stored only after passing through limitLength.
      this.title = TextCompat.limitLength(title);
      this.contentIntent = contentIntent;
      this.extras = bundle;
      showsProgress = true;
      visible = true;
   }
}
