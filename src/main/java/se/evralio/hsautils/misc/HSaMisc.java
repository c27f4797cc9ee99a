package se.evralio.hsautils.misc;

public class HSaMisc {
    /**
     * True when any of the given objects is null.
     */
    public static boolean isAnyNull(Object... objects) {
        // With no arguments the loop never runs and the result is false.
        for (Object object : objects) {
            if (object == null) {
                return true;
            }
        }
        return false;
    }
}
