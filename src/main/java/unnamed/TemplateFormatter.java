/*
 * Formats a template leniently. Each argument is first turned into text, then each "%s" in the
 * template is replaced in order with the next argument. A broken toString never makes formatting
 * fail.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TemplateFormatter {
    public static String formatTemplate(String template, Object... args) {
        Object argText;
        int i = 0;
        while (i < args.length) {
            Object arg = args[i];
            if (arg == null) {
                argText = "null";
            } else {
                try {
                    argText = arg.toString();
                } catch (Exception e) {
                    // A failing toString is replaced by "<ClassName@hexhash threw
                    // ExceptionClass>", and the failure is logged as a warning.
                    String objectName = StringFormat.concat3(arg.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(arg)));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectName), e);
                    argText = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            }
            // The text is written back into args, so an array the caller passed in is changed in
            // place.
            args[i] = argText;
            i++;
        }
        // The capacity guesses about 16 characters per argument to avoid most resizing.
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        int argIndex = 0;
        int templateStart = 0;
        while (argIndex < args.length) {
            int placeholder = template.indexOf("%s", templateStart);
            // Extra "%s" markers are left as they are. For example, ("a %s b %s", 1) gives "a 1 b
            // %s".
            if (placeholder == -1) {
                break;
            }
            builder.append(template, templateStart, placeholder);
            builder.append(args[argIndex]);
            argIndex++;
            // Adding 2 skips past the "%s" just replaced.
            templateStart = placeholder + 2;
        }
        builder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in brackets
        if (argIndex < args.length) {
            // For example, ("x %s", 1, 2, 3) gives "x 1 [2, 3]".
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
