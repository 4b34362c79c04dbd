/*
 * Firebase ObjectEncoder for LabelEvent values, shared through INSTANCE. Its static initializer
 * declares five field names once at class load: the three common inference names followed by
 * labelCount and highestConfidence. encode casts its arguments, so other types end in
 * ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceEventLabelCountEncoder implements ObjectEncoder {
    public static final InferenceEventLabelCountEncoder INSTANCE = new InferenceEventLabelCountEncoder();

    static {
        // Names read innermost first, with the numbers 1 to 5 rising outward alongside them.
        d_2.f(5, c.a(4, c.a(3, c.a(2, c.a(1, new FieldDescriptor.Builder("inferenceCommonLogEvent"), "options"), "imageInfo"), "labelCount"), "highestConfidence"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        LabelEvent labelEvent = (LabelEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
