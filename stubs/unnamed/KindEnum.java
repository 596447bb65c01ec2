// Stand-in for the (unidentified) kind enum of ConfigRecord; its constants are not named in the tree.
package unnamed;

public enum KindEnum {
}
