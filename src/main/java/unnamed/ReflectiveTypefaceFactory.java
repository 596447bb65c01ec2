/*
 * Creates a Typeface from a single font family by calling Typeface's static
 * createFromFamiliesWithDefault method through reflection. findCreateMethod locates the method,
 * and createTypeface calls it through the inherited createMethod and elementType fields.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceFactory extends TypefaceFactory {
    @Override
    public final Method findCreateMethod(Class fontFamilyClass) throws NoSuchMethodException {
        Class[] parameterTypes = new Class[4];
        // The first parameter type is an array class of the given family class, built by creating
        // a one-element array and taking its class.
        parameterTypes[0] = Array.newInstance(fontFamilyClass, 1).getClass();
        parameterTypes[1] = String.class;
        parameterTypes[2] = Integer.TYPE;
        parameterTypes[3] = Integer.TYPE;
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", parameterTypes);
        // This lets invoke succeed even when the method is not public.
        method.setAccessible(true);
        return method;
    }

    @Override
    public final Typeface createTypeface(Object fontFamily) {
        Object[] args = new Object[4];
        try {
            // A one-element array is passed because the method takes an array of families, and the
            // static target means invoke gets null as the receiver. The other arguments are a
            // "sans-serif" fallback name and -1 for both int parameters.
            Object families = Array.newInstance(this.elementType, 1);
            args[0] = families;
            args[1] = "sans-serif";
            args[2] = -1;
            args[3] = -1;
            Array.set(families, 0, fontFamily);
            return (Typeface) this.createMethod.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures come out unchecked, so callers do not declare them.
            throw new RuntimeException(e);
        }
    }
}
