/*
 * Firebase ObjectEncoder for OptionsErrorEvent values, shared through INSTANCE. The static
 * initializer declares options and errorCode once at class load, and encode casts its arguments,
 * so a mismatched type fails with ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsErrorCodeEncoder implements ObjectEncoder {
    public static final OptionsErrorCodeEncoder INSTANCE = new OptionsErrorCodeEncoder();

    static {
        // options sits innermost with 1, and the outer call carries 2.
        d_2.f(2, c.a(1, new FieldDescriptor.Builder("options"), "errorCode"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        OptionsErrorEvent optionsErrorEvent = (OptionsErrorEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
