/*
 * Firebase ObjectEncoder for DurationEvent values, shared through INSTANCE since it keeps no
 * per-instance state. Field names are declared once when the class loads. encode casts value and
 * context before any writing, so an argument of the wrong type ends in ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DurationHandledErrorsEncoder implements ObjectEncoder {
    public static final DurationHandledErrorsEncoder INSTANCE = new DurationHandledErrorsEncoder();

    static {
        // Names read innermost first: durationMs, handledErrors, partiallyHandledErrors,
        // unhandledErrors, httpResponseCode; the numbers 1 to 5 rise outward with the nesting.
        d_2.f(5, c.a(4, c.a(3, c.a(2, c.a(1, new FieldDescriptor.Builder("durationMs"), "handledErrors"), "partiallyHandledErrors"), "unhandledErrors"), "httpResponseCode"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        DurationEvent durationEvent = (DurationEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
