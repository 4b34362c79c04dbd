/*
 * Firebase ObjectEncoder for OptionsEvent values, shared through INSTANCE. Its static initializer
 * declares options, eventType and errorCode once when the class loads; encode casts value and
 * context before use, failing on other types.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsEventTypeEncoder implements ObjectEncoder {
    public static final OptionsEventTypeEncoder INSTANCE = new OptionsEventTypeEncoder();

    static {
        // Numbers 1 to 3 rise outward, in the same order as the names.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("options"), "eventType"), "errorCode"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        OptionsEvent optionsEvent = (OptionsEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
