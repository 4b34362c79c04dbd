/*
 * Firebase ObjectEncoder for InferenceEvent values, shared through INSTANCE. The static
 * initializer declares inferenceCommonLogEvent, options and imageInfo once at class load, the same
 * list as InferenceImageInfoEncoder and several siblings; only the cast type in encode differs.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceEventOptionsEncoder implements ObjectEncoder {
    public static final InferenceEventOptionsEncoder INSTANCE = new InferenceEventOptionsEncoder();

    static {
        // Numbers 1 to 3 rise outward with the nesting.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        InferenceEvent inferenceEvent = (InferenceEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
