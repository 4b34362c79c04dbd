package ads.offline.signals;

/**
    An instantiator that throws an UnsupportedOperationException
    when attempting to allocate an object.
*/
public final class UnsupportedInstantiator extends Instantiator {

    @Override
    public <T> T allocate(Class<T> type) {
        // Always throws, so no interface or abstract check is needed.
        throw new UnsupportedOperationException(
            "Cannot allocate " + type);
    }
}
