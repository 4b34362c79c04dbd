package ads.offline.signals;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
    An instantiator using a static method that takes a <code>Class</code> and an "int"
    as input to allocate an object of the given <code>Class</code>.
*/
public final class IntArgInstantiator extends Instantiator {

    public final Method method;
    public final int argument;

    /**
        Constructs an instantiator using a reference to a method
        and an integer argument.
    */
    public IntArgInstantiator(Method method, int argument)
    {
        this.method = method;
        this.argument = argument;
    }

    @Override
    public <T> T allocate(Class<T> type)
        throws IllegalAccessException, InvocationTargetException
    {
        // Interfaces and abstract classes are rejected first.
        checkInstantiable(type);
        // Invoked with a null receiver, so the method must be static. The class is passed first,
        // then the stored integer.
        return (T) method.invoke(null, type, argument);
    }
}
