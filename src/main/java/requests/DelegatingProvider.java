/*
 * A provider whose kind decides what get() builds from its source: kind 0 wraps the source's value
 * in a SenderWrapper, kind 1 wraps a set in a SetWrapper, and any other kind puts it in a
 * SetHolder. Each call builds a new object.
 */
package requests;

import util.Provider;
import util.RequestSender;
import util.SetHolder;
import util.SetProvider;
import util.SetWrapper;
import util.SourceProvider;

public final class DelegatingProvider implements Provider {
    public final int kind;
    public final SourceProvider source;

    public DelegatingProvider(final SourceProvider source, final int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
        case 0:
            return new SenderWrapper((RequestSender) this.source.get());
        case 1:
            // For kind 1 and above the source itself is cast to SetProvider, so a source of
            // another type throws ClassCastException.
            return new SetWrapper(((SetProvider) this.source).get());
        default:
            return new SetHolder(((SetProvider) this.source).get());
        }
    }
}
