// Stand-in for Kotlin's kotlin.sequences.Sequence under a project name: something that hands out an iterator.
package unnamed;

import java.util.Iterator;

public interface ElementSource {
    Iterator iterator();
}
