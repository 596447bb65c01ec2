// Stand-in for androidx.core's TypefaceCompatApi26Impl base as ReflectiveTypefaceFactory extends it: the
// platform FontFamily class (elementType) and the reflective create method that the subclass finds.
package unnamed;

import android.graphics.Typeface;
import java.lang.reflect.Method;

public abstract class TypefaceFactory {
    public final Class elementType;
    public final Method createMethod;

    public TypefaceFactory() {
        Class family;
        Method create;
        try {
            family = Class.forName("android.graphics.FontFamily");
            create = findCreateMethod(family);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            family = null;
            create = null;
        }
        this.elementType = family;
        this.createMethod = create;
    }

    public abstract Method findCreateMethod(Class cls) throws NoSuchMethodException;

    public abstract Typeface createTypeface(Object fontFamily);
}
