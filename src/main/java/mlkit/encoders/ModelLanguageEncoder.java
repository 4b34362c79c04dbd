/*
 * Firebase ObjectEncoder for ModelLanguageEvent values, shared through INSTANCE. The static
 * initializer declares one field name, modelLanguage, with the number 1, and encode casts value
 * and context, so other types end in ClassCastException.
 */
package mlkit.encoders;

import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ModelLanguageEncoder implements ObjectEncoder {
    public static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();

    static {
        d_2.f(1, new FieldDescriptor.Builder("modelLanguage"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        ModelLanguageEvent modelLanguageEvent = (ModelLanguageEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
