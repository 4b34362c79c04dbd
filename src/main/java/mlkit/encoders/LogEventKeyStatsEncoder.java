/*
 * Firebase ObjectEncoder for KeyedStatsEvent values, shared through INSTANCE. Its static
 * initializer declares logEventKey, eventCount and inferenceDurationStats once at class load, the
 * same list as LogEventStatsEncoder; only the cast type in encode differs.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventKeyStatsEncoder implements ObjectEncoder {
    public static final LogEventKeyStatsEncoder INSTANCE = new LogEventKeyStatsEncoder();

    static {
        // Numbers 1 to 3 rise outward in the same order as the names.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("logEventKey"), "eventCount"), "inferenceDurationStats"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        KeyedStatsEvent keyedStatsEvent = (KeyedStatsEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
