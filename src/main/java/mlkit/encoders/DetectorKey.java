package mlkit.encoders;

import androidx.annotation.Nullable;

/**
 * Final key type that overrides equals and hashCode as a pair; ErrorDetectorOptionsEncoder casts
 * its encode value to this type.
 */
public final class DetectorKey {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
