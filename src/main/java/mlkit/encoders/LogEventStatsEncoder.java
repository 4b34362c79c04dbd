/*
 * Firebase ObjectEncoder for StatsEvent values, shared through INSTANCE. The static initializer
 * declares logEventKey, eventCount and inferenceDurationStats once when the class loads; encode
 * casts value and context, failing on other types.
 */
package mlkit.encoders;

import android.support.v4.media.c;
import android.support.v4.media.d_2;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventStatsEncoder implements ObjectEncoder {
    public static final LogEventStatsEncoder INSTANCE = new LogEventStatsEncoder();

    static {
        // Same names and numbers 1 to 3 as LogEventKeyStatsEncoder.
        d_2.f(3, c.a(2, c.a(1, new FieldDescriptor.Builder("logEventKey"), "eventCount"), "inferenceDurationStats"));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object rawContext) {
        StatsEvent statsEvent = (StatsEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) rawContext;
        throw null;
    }
}
