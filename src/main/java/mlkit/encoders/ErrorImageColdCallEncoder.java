/*
 * Firebase ObjectEncoder for ColdCallErrorEvent values, shared through INSTANCE. The static
 * initializer declares the names errorCode, imageInfo and isColdCall once when the class loads,
 * and encode casts its two arguments, failing with ClassCastException on other types.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorImageColdCallEncoder implements ObjectEncoder {
    public static final ErrorImageColdCallEncoder INSTANCE = new ErrorImageColdCallEncoder();

    static {
        // Numbers 1 to 3 rise outward with the nesting, in the same order as the names.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("errorCode"), "imageInfo"), "isColdCall"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        ColdCallErrorEvent coldCallErrorEvent = (ColdCallErrorEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
