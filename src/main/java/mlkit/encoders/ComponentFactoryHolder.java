/*
 * Holds one process-wide ModelComponentFactory in a static field that stays null until code
 * assigns it, so readers must check for null.
 */
package mlkit.encoders;

import androidx.annotation.Nullable;

public final class ComponentFactoryHolder {
    @Nullable
    public static ModelComponentFactory instance;
}
