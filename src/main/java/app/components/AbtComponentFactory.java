/*
 * Supplies one shared component factory that hands creation to AbtRegistrar. It also holds two
 * small static helpers: one writes an int, a char and a string into a StringBuffer in that order,
 * and the other turns a numeric status code into its name.
 */
package app.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentFactory implements ComponentFactory {

    /**
     * The class keeps no state, so this one object can serve every caller.
     */
    public static final AbtComponentFactory INSTANCE = new AbtComponentFactory();

    @Override
    public Object create(ComponentContainer container) {
        // The container given by the components framework is passed on unchanged.
        return AbtRegistrar.a(container);
    }

    public static void appendParts(StringBuffer buffer, int i, char c, String type) {
        buffer.append(i);
        buffer.append(c);
        buffer.append(type);
    }

    /**
     * Codes 1 to 4 map to names, so 3 gives "FATAL_ERROR". Any other value, including 0 and
     * negatives, yields the four-character string "null" rather than a null reference, so the
     * result can always be concatenated.
     */
    public static String statusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "TRANSIENT_ERROR";
        }
        if (status == 3) {
            return "FATAL_ERROR";
        }
        if (status == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }
}
