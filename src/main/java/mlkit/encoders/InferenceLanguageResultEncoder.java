/*
 * Firebase ObjectEncoder for LanguageResultEvent values, shared through INSTANCE. The static
 * initializer declares four field names at class load, replacing imageInfo of the sibling
 * inference encoders with identifyLanguageResult and identifyPossibleLanguagesResult. encode casts
 * its arguments before use.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceLanguageResultEncoder implements ObjectEncoder {
    public static final InferenceLanguageResultEncoder INSTANCE = new InferenceLanguageResultEncoder();

    static {
        // Names read innermost first, inferenceCommonLogEvent through
        // identifyPossibleLanguagesResult, with numbers 1 to 4 rising outward.
        d_2.f(4, c.a(3, c.a(2, c.a(1, new FieldDescriptor.Builder("inferenceCommonLogEvent"), "options"), "identifyLanguageResult"), "identifyPossibleLanguagesResult"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        LanguageResultEvent languageResultEvent = (LanguageResultEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
