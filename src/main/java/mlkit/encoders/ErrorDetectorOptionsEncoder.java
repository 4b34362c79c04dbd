/*
 * Firebase ObjectEncoder for DetectorKey values, shared through INSTANCE. Its static initializer
 * declares four field names once at class load, the first three the same as
 * ErrorImageColdCallEncoder's plus detectorOptions. A value of another type fails the cast in
 * encode.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorDetectorOptionsEncoder implements ObjectEncoder {
    public static final ErrorDetectorOptionsEncoder INSTANCE = new ErrorDetectorOptionsEncoder();

    static {
        // Names read innermost first, errorCode to detectorOptions, with numbers 1 to 4 rising
        // outward.
        d_2.f(4, c.a(3, c.a(2, c.a(1, new FieldDescriptor.Builder("errorCode"), "imageInfo"), "isColdCall"), "detectorOptions"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        DetectorKey detectorKey = (DetectorKey) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
