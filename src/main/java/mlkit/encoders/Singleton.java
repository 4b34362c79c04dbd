/*
 * Lazily creates one Singleton under a class lock, though the public field can also be assigned
 * directly.
 */
package mlkit.encoders;

import androidx.annotation.Nullable;

public final class Singleton {
    @Nullable
    public static Singleton instance;

    public static synchronized Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }
}
