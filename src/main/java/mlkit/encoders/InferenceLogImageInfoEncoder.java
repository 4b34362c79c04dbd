/*
 * Firebase ObjectEncoder for InferenceLogImageEvent values, shared through INSTANCE. Its static
 * initializer declares inferenceCommonLogEvent, options and imageInfo once at class load; encode
 * casts value and context, so other types fail with ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceLogImageInfoEncoder implements ObjectEncoder {
    public static final InferenceLogImageInfoEncoder INSTANCE = new InferenceLogImageInfoEncoder();

    static {
        // Numbers 1 to 3 rise outward, matching the order of the three names.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        InferenceLogImageEvent inferenceLogImageEvent = (InferenceLogImageEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
