package mlkit.encoders;

import androidx.annotation.Nullable;

/**
 * Final key type overriding equals and hashCode together, keeping Java's rule that equal objects
 * share a hash code.
 */
public final class EventKey {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
