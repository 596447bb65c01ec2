/*
 * Holds one zero flag constant. Loading the class looks up a Logger and discards it.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LogConstants {
    public static final int NO_FLAGS = 0;

    static {
        Logger.getLogger(LogConstants.class.getName());
    }
}
