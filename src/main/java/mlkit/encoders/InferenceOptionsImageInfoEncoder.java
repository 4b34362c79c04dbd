/*
 * Firebase ObjectEncoder for InferenceImageEvent values, shared through INSTANCE. Its static
 * initializer declares inferenceCommonLogEvent, options and imageInfo once at class load; encode
 * casts value and context before use, so an argument of the wrong type ends in ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceOptionsImageInfoEncoder implements ObjectEncoder {
    public static final InferenceOptionsImageInfoEncoder INSTANCE = new InferenceOptionsImageInfoEncoder();

    static {
        // Numbers 1 to 3 rise outward with the nesting.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        InferenceImageEvent inferenceImageEvent = (InferenceImageEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
