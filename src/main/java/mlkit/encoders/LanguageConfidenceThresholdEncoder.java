/*
 * Firebase ObjectEncoder for LanguageThresholdEvent values, shared through INSTANCE. The static
 * initializer declares three threshold field names once when the class loads, and encode casts its
 * two arguments, so a mismatched type fails with ClassCastException before anything is written.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LanguageConfidenceThresholdEncoder implements ObjectEncoder {
    public static final LanguageConfidenceThresholdEncoder INSTANCE = new LanguageConfidenceThresholdEncoder();

    static {
        // Names read innermost first: identifyLanguageConfidenceThreshold,
        // identifyAllLanguagesConfidenceThreshold, confidenceThreshold; numbers 1 to 3 rise
        // outward.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("identifyLanguageConfidenceThreshold"), "identifyAllLanguagesConfidenceThreshold"), "confidenceThreshold"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        LanguageThresholdEvent languageThresholdEvent = (LanguageThresholdEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
