/*
 * DEFAULT_VALUE is a compile-visible constant fixed at 0 when the class initialises.
 */
package mlkit.encoders;

import java.util.HashMap;

public final class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new HashMap<>();
    }
}
