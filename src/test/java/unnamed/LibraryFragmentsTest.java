/*
 * Checks three library pieces kept in the app's code against small fixed inputs. The lifecycle
 * adapter index must find and build the adapter class declared below for a plain observer.
 * QueryArgs equality must treat null and byte-array arguments by value. The UTF-8 string codec
 * must start reading at the buffer's current position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bundled library pieces the app's own code keeps: lifecycle adapters, query arguments, the string codec. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    /**
     * Kept empty; the first test relies on the adapter class declared at the bottom of this file
     * being found for it.
     */
    public static class Observer implements LifecycleObserver {
    }

    @Test
    public void generatedLifecycleAdapterIsFoundAndCreated() {
        assertEquals(2, LifecycleAdapterIndex.getObserverType(Observer.class));
        // adapterMap is read only after getObserverType has been called in the assertion above;
        // the entry for Observer is a list, and its first element is used as the adapter
        // constructor.
        Constructor constructor = (Constructor) ((List) LifecycleAdapterIndex.adapterMap.get(Observer.class)).get(0);
        Observer observer = new Observer();
        GeneratedAdapter adapter = LifecycleAdapterIndex.createAdapter(constructor, observer);
        assertEquals(observer, ((LibraryFragmentsTest_Observer_LifecycleAdapter) adapter).observer);
    }

    @Test
    public void queryArgsCompareNullAndBlobArguments() {
        List<Object> args = Arrays.asList(null, new byte[]{1, 2}, "x");
        // Equal because the byte arrays are compared by content: these are two separate arrays
        // holding the same bytes, and null in the first slot matches null.
        assertTrue(new QueryArgs("SELECT ?", args).equals(new QueryArgs("SELECT ?", Arrays.asList(null, new byte[]{1, 2}, "x"))));
        assertFalse(new QueryArgs("SELECT ?", args).equals(new QueryArgs("SELECT ?", Arrays.asList("y", new byte[]{1, 2}, "x"))));
    }

    @Test
    public void stringCodecDecodesFromTheBufferPosition() {
        // "ab|" is three UTF-8 bytes, so position 3 is the first byte of the word that follows,
        // and the decoded text must not include the prefix.
        ByteBuffer buffer = ByteBuffer.wrap("ab|ngày".getBytes(StandardCharsets.UTF_8));
        buffer.position(3);
        assertEquals("ngày", Utf8StringCodec.decodeString(buffer));
    }
}

/** The adapter the lifecycle annotation processor would generate for LibraryFragmentsTest.Observer. */
class LibraryFragmentsTest_Observer_LifecycleAdapter implements GeneratedAdapter {
    final LibraryFragmentsTest.Observer observer;

    LibraryFragmentsTest_Observer_LifecycleAdapter(LibraryFragmentsTest.Observer observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    }
}
