/*
 * Firebase ObjectEncoder for MaxLabelsEvent values, shared through INSTANCE. Its static
 * initializer declares maxLabels, confidenceThreshold and customLocalModelOptions once at class
 * load, and encode casts its arguments, so a wrong type ends in ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MaxLabelsEncoder implements ObjectEncoder {
    public static final MaxLabelsEncoder INSTANCE = new MaxLabelsEncoder();

    static {
        // Numbers 1 to 3 rise outward with the nesting.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("maxLabels"), "confidenceThreshold"), "customLocalModelOptions"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        MaxLabelsEvent maxLabelsEvent = (MaxLabelsEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
