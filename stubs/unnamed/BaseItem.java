// Stand-in for the (unidentified) superclass of EmptyResponse; it adds nothing either.
package unnamed;

public class BaseItem {
}
