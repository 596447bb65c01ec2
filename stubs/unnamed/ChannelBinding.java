/*
 * Stand-in for Flutter's MethodCall under a project name: a method name and its arguments, as
 * decoded from the Dart side. handler is the channel (ChannelHandler) the call arrived on; the
 * incoming-call reply (ChannelReply kind 0) encodes its answer with that channel's codec.
 */
package unnamed;

import java.util.Map;

public class ChannelBinding {
    public final String method;
    public final Object arguments;
    public Object handler;

    public ChannelBinding(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key; null when there are no arguments or no such key. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException();
    }
}
