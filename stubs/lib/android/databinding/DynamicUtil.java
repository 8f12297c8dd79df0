package android.databinding;

/**
 * Stand-in for the data binding runtime library: what the bindings use to read boxed values.
 */
public class DynamicUtil {

    /** A null Boolean reads as false. */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
