package ads.offline.signals;

import c8.z_2;

import i5.a_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

import x8.e2_2;

public abstract class Instantiator
{
    public static a_2.a registry;


    /**
     * Only modifiers are checked, so any concrete class passes whatever constructors it has.
     */
    public static void checkInstantiable(Class<?> type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(
                "Interface can't be instantiated! Interface name: " +
                type.getName());
        }
        // Interfaces also carry the abstract modifier, so the interface check must come first to
        // keep its own message.
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(
                "Abstract class can't be instantiated! Class name: " +
                type.getName());
        }
    }

    public abstract <T> T allocate(Class<T> type)  throws IllegalAccessException, InvocationTargetException;

    // Adds the style entries to code and returns how many were added.
    public int emitPrologue(f9.s_2 registry, c8.q_2 code) {
        code.i(new c8.h((short) 191, 524288));
        if (registry.j) {
            code.i(new c8.h((short) 447, 1114112));
        } else {
            code.i(new c8.h((short) 447, 65536));
        }
        code.i(new c8.u_2((short) 385, registry.l));
        code.i(new c8.h((short) 959, 524288));
        code.i(new c8.u_2((short) 448, registry.g));
        // Five entries are always added above. Each optional entry below raises this count.
        int newLocalCount = 5;
        // Adds one entry when h differs from 9525.
        if (registry.h != 9525) {
            code.i(new z_2((short) 459, registry.h));
            ++newLocalCount;
        }
        // A nonzero i adds three entries. With both options taken the result is 5 + 1 + 3 = 9.
        if (registry.i != 0) {
            code.i(new z_2((short) 462, registry.i));
            code.i(new z_2((short) 471, 0));
            if (registry.i == -1) {
                code.i(new c8.h((short) 511, 524288));
            } else {
                code.i(new c8.h((short) 511, 524296));
            }
            newLocalCount += 3;
        }
        code.l();
        return newLocalCount;
    }

    /**
     * Subtracts 1024 with no bound check, e.g. 1500 gives 476 and 1000 gives -24.
     */
    public int removeOffset(int offset) {
        return offset - 1024;
    }

    // Not every subclass implements the methods below; calling one that is
    // not implemented fails the same way an abstract call would.
    public e2_2 getSource() {
        throw new AbstractMethodError();
    }

    public c8.m_2 getLayout() {
        throw new AbstractMethodError();
    }

    public float getWidth() {
        throw new AbstractMethodError();
    }

    public float[] getCoordinates() {
        throw new AbstractMethodError();
    }

    public float[] getOffsets() {
        throw new AbstractMethodError();
    }

    public float getScale() {
        throw new AbstractMethodError();
    }

    public void reset() {
        throw new AbstractMethodError();
    }
}
