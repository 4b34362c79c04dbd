/*
 * Supplier whose kind decides the result: kind 0 always yields null, and any other kind yields a
 * new EmptyState on each call.
 */
package app.util;

public final class SwitchSupplier implements ObjectSupplier  {
    public final int kind;

    public SwitchSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {

        switch (this.kind){
            case 0:
                return null;
            default:
                return new EmptyState();
        }
    }
}
