package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceFactory extends TypefaceFactory {
    @Override
    public final Method findCreateMethod(Class cls) throws NoSuchMethodException {
        Class[] clsArr = new Class[4];
        clsArr[0] = Array.newInstance((Class<?>) cls, 1).getClass();
        clsArr[1] = String.class;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    @Override
    public final Typeface createTypeface(Object jbFontFamily) {
        // Wraps the single family in a one-element array, with "sans-serif" as the fallback name.
        // Reflection failures are rethrown unchecked.
        Object[] objArr = new Object[4];
        try {
            Object newInstance = Array.newInstance(this.elementType, 1);
            objArr[0] = newInstance;
            objArr[1] = "sans-serif";
            objArr[2] = -1;
            objArr[3] = -1;
            Array.set(newInstance, 0, jbFontFamily);
            return (Typeface) this.createMethod.invoke(null, objArr);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
