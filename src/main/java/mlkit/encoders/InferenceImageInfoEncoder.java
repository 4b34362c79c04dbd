/*
 * Firebase ObjectEncoder for InferenceImageInfoEvent values, shared through INSTANCE. Its static
 * initializer declares inferenceCommonLogEvent, options and imageInfo once when the class loads,
 * and encode casts value and context, so a mismatched argument type ends in ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceImageInfoEncoder implements ObjectEncoder {
    public static final InferenceImageInfoEncoder INSTANCE = new InferenceImageInfoEncoder();

    static {
        // Same three names and numbers 1 to 3 as the other inference encoders.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        InferenceImageInfoEvent inferenceImageInfoEvent = (InferenceImageInfoEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
