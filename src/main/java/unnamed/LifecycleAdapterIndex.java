/*
 * Decides how a LifecycleObserver class is dispatched and memoizes the answer in adapterCache: 2
 * when generated adapters cover it, 1 when reflection must be used. A class gets 2 if a generated
 * adapter class for it exists. Failing that, it also gets 2 if it declares no @OnLifecycleEvent
 * methods, has observer supertypes and every one of them is itself type 2. The adapter
 * constructors gathered for type-2 classes go in adapterMap, from which createAdapter builds
 * instances.
 */
package unnamed;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleAdapterIndex {
   // observer class -> observer type (1: handled by reflection, 2: handled by generated adapters)
   public static final HashMap adapterCache = new HashMap<>();
   // observer class -> list of generated adapter constructors
   public static final HashMap adapterMap = new HashMap<>();

   /**
    * Passes the observer as the sole constructor argument and rethrows any reflective failure
    * unchecked.
    */
   public static GeneratedAdapter createAdapter(Constructor constructor, LifecycleObserver observer) {
      try {
         return (GeneratedAdapter) constructor.newInstance(observer);
      } catch (IllegalAccessException e) {
         throw new RuntimeException(e);
      } catch (InstantiationException e) {
         throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException(e);
      }
   }

   @SuppressWarnings("all")
   public static int getObserverType(Class klass) {
      Integer type = (Integer)adapterCache.get(klass);
      if (type != null) {
         return type;
      }

      // Anonymous and local classes have no canonical name, so they skip the lookup and stay at 1.
      int result = 1;
      if (klass.getCanonicalName() != null) {
         List adapterList = null;
         Constructor constructor;

         try {
            Package pkg = klass.getPackage();
            String canonicalName = klass.getCanonicalName();
            final String packageName = pkg != null ? pkg.getName() : "";
            final String adapterCanonicalName;
            if (!packageName.isEmpty()) {
               // Strips the package and its dot; for nested class Outer.Inner in package a.b the
               // adapter looked up is a.b.Outer_Inner_LifecycleAdapter.
               adapterCanonicalName = canonicalName.substring(packageName.length() + 1);
            } else {
               adapterCanonicalName = canonicalName;
            }

            String adapterName = StringUtil.replaceAllOccurrences(adapterCanonicalName, ".", "_") + "_LifecycleAdapter";
            final String qualifiedName = packageName.isEmpty() ? adapterName : packageName + "." + adapterName;
            // The adapter must declare a constructor taking exactly this observer class. A missing
            // adapter class falls back to the reflective path, but a present class without that
            // constructor fails with RuntimeException.
            constructor = Class.forName(qualifiedName).getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
               constructor.setAccessible(true);
            }
         } catch (ClassNotFoundException e) {
            constructor = null;
         } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
         }

         if (constructor != null) {
            adapterMap.put(klass, CollectionUtil.listOf(constructor));
            result = 2;
         } else {
            ReflectionCache cache = ReflectionCache.instance;
            // A null entry means this class's methods have not been scanned yet.
            Boolean cachedHasMethods = (Boolean) cache.hasLifecycleMethods.get(klass);
            boolean hasLifecycleMethods;
            if (cachedHasMethods == null) {
               Method[] methods;
               try {
                  // getDeclaredMethods fails with NoClassDefFoundError when a method signature
                  // names a class absent at runtime; that is reported as IllegalArgumentException.
                  methods = klass.getDeclaredMethods();
               } catch (NoClassDefFoundError e) {
                  throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                        e);
               }

               hasLifecycleMethods = false;
               for (Method method : methods) {
                  if (method.getAnnotation(OnLifecycleEvent.class) != null) {
                     cache.createInfo(klass, methods);
                     hasLifecycleMethods = true;
                     break;
                  }
               }

               if (!hasLifecycleMethods) {
                  cache.hasLifecycleMethods.put(klass, Boolean.FALSE);
               }
            } else {
               hasLifecycleMethods = cachedHasMethods;
            }

            if (!hasLifecycleMethods) {
               Class superclass = klass.getSuperclass();
               if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                  // Recursion resolves and caches each supertype first; one reflective supertype
                  // makes the whole class reflective.
                  if (getObserverType(superclass) == 1) {
                     adapterCache.put(klass, result);
                     return result;
                  }

                  // Any supertype with type 2 has a list in adapterMap; it is copied so adding
                  // interface adapters leaves the superclass entry unchanged.
                  adapterList = new ArrayList((Collection)adapterMap.get(superclass));
               }

               for(Class intrface : klass.getInterfaces()) {
                  if (intrface != null && LifecycleObserver.class.isAssignableFrom(intrface)) {
                     if (getObserverType(intrface) == 1) {
                        adapterCache.put(klass, result);
                        return result;
                     }

                     if (adapterList == null) {
                        adapterList = new ArrayList();
                     }

                     adapterList.addAll((Collection)adapterMap.get(intrface));
                  }
               }

               // A null list means no observer supertype was found, so the class stays at type 1.
               if (adapterList != null) {
                  adapterMap.put(klass, adapterList);
                  result = 2;
               }
            }
         }
      }

      adapterCache.put(klass, result);
      return result;
   }
}
