// Stand-in for the receiver type of kotlinx's classSimpleName property (any object; its class name is read).
package unnamed;

public class KClassHolder {
}
