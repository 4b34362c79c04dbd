package ads.offline.signals;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
    An instantiator using a method to allocate an object of a given class.
*/
public final class MethodInstantiator extends Instantiator {

    public final Method method;
    public final Object target;

    /**
        Constructs an instantiator using a reference to a method
        and an object on which to invoke the method.
        The object may be <code>null</code> if the method is static.
    */
    public MethodInstantiator(Method method, Object target)
    {
        this.method = method;
        this.target = target;
    }

    @Override
    public <T> T allocate(Class<T> type)
        throws IllegalAccessException, InvocationTargetException
    {
        // Interfaces and abstract classes are rejected before the method is ever invoked.
        checkInstantiable(type);
        // The requested class is the only argument. The result is cast to T without a check.
        return (T) method.invoke(target, type);
    }
}
