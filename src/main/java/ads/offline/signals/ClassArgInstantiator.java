package ads.offline.signals;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
    An instantiator using a method that takes a <code>Class</code> and
    an <code>Object</code> class as input to allocate an object of
    the given <code>Class</code>.
*/
public final class ClassArgInstantiator extends Instantiator {

    public final Method method;

    /**
        Constructs an instantiator using a reference to a method.
    */
    public ClassArgInstantiator(Method method)
    {
        this.method = method;
    }

    @Override
    public <T> T allocate(Class<T> type)
        throws IllegalAccessException, InvocationTargetException
    {
        checkInstantiable(type);
        // Static call with the requested class plus Object.class as the second argument. The
        // result is cast to T unchecked.
        return (T) method.invoke(null, type, Object.class);
    }
}
