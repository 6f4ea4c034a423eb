package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's ResManager: returns the given text, formatted with its arguments,
 * instead of the platform's localised resource. The platform's class replaces it at run time.
 */
public class ResManager {

    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return (args == null || args.length == 0) ? text : String.format(text, args);
    }
}
