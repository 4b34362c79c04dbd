/*
 * Signal source of type 4 holding a value source and a context. Each fetch reads the source's
 * current value and returns an already completed result wrapping it in a StreamSignal with the
 * context.
 */
package app.util;

public final class LazyStreamSource implements SignalSource {

    public final values.ValueSource source;

    public final SignalContext provider;
    public LazyStreamSource(values.ValueSource source, SignalContext provider) {
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final PendingResult fetch() {
        return Results.completed(new StreamSignal(provider, source.current()));
    }
}
