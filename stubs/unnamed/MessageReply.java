/*
 * Stand-in for Flutter's BasicMessageChannel.Reply as used by the key-event reply that R8 merged into
 * MethodChannelHandler: receives the decoded answer to a key event.
 */
package unnamed;

public interface MessageReply {
    void onKeyEventReply(Object reply);
}
