/*
 * Firebase ObjectEncoder for InferenceLogEvent values, shared through INSTANCE. The static
 * initializer declares inferenceCommonLogEvent, options and imageInfo once when the class loads,
 * and encode casts its arguments, failing on any other type.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceLogOptionsEncoder implements ObjectEncoder {
    public static final InferenceLogOptionsEncoder INSTANCE = new InferenceLogOptionsEncoder();

    static {
        // Same name list and numbers 1 to 3 as the other inference encoders.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        InferenceLogEvent inferenceLogEvent = (InferenceLogEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
