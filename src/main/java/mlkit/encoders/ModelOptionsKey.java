package mlkit.encoders;

import androidx.annotation.Nullable;

/**
 * Final key type overriding equals and hashCode as a pair, keeping Java's hashing rule.
 */
public final class ModelOptionsKey {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
