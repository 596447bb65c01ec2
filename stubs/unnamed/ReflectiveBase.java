// Stand-in for Kotlin's kotlin.jvm.internal.PropertyReference0Impl (a bound property reference): receiver, owner
// class, name and JVM signature; reflected caches the reflection object; call() reads the property (invoke()).
package unnamed;

public abstract class ReflectiveBase {
    public ReflectionTarget reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;

    public ReflectiveBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    public Object getOwner() {
        return owner;
    }

    public abstract Object invoke();

    public Object call() {
        return invoke();
    }
}
