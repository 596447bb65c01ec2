// Stand-in for the (unidentified) status enum of ConfigRecord; its constants are not named in the tree.
package unnamed;

public enum StatusEnum {
}
