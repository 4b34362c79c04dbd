/*
 * Firebase ObjectEncoder for ApiEvent values, shared through INSTANCE. The static initializer runs
 * once at class load and declares a single field name, api, with the number 1. encode casts its
 * arguments first, so a value that is not an ApiEvent ends in ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ApiEncoder implements ObjectEncoder {
    public static final ApiEncoder INSTANCE = new ApiEncoder();

    static {
        d_2.f(1, new FieldDescriptor.Builder("api"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        ApiEvent apiEvent = (ApiEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
