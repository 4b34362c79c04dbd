/*
 * Base type for objects that allocate an instance of a given class. Each subclass shown first
 * calls checkInstantiable, then builds the object through a reflective Method, except
 * UnsupportedInstantiator, which always throws. The class also carries a style-entry writer, an
 * offset helper and several getters that fail unless a subclass replaces them.
 */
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
     * Rejects types that can never be instantiated. Interfaces are tested first because an
     * interface's modifiers also carry the abstract bit, so swapping the tests would report an
     * interface as an abstract class.
     */
    public static void checkInstantiable(Class<?> type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(
                "Interface can't be instantiated! Interface name: " +
                type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(
                "Abstract class can't be instantiated! Class name: " +
                type.getName());
        }
    }

    public abstract <T> T allocate(Class<T> type)  throws IllegalAccessException, InvocationTargetException;

    // Adds the style entries to properties and returns how many were added.
    public int addStyleEntries(f9.s_2 style, c8.q_2 properties) {
        // The first five adds always run, so the count starts at 5; style.j only picks which value
        // goes with key 447.
        properties.i(new c8.h((short) 191, 524288));
        if (style.j) {
            properties.i(new c8.h((short) 447, 1114112));
        } else {
            properties.i(new c8.h((short) 447, 65536));
        }
        properties.i(new c8.u_2((short) 385, style.l));
        properties.i(new c8.h((short) 959, 524288));
        properties.i(new c8.u_2((short) 448, style.g));
        int added = 5;
        // Worked count: with h equal to 9525 and i equal to 0 the result is 5, while any other h
        // plus i of -1 gives 5 + 1 + 3 = 9.
        if (style.h != 9525) {
            properties.i(new z_2((short) 459, style.h));
            ++added;
        }
        if (style.i != 0) {
            properties.i(new z_2((short) 462, style.i));
            properties.i(new z_2((short) 471, 0));
            // An i of -1 and any other non-zero i both add three entries; they differ only in the
            // value stored under key 511.
            if (style.i == -1) {
                properties.i(new c8.h((short) 511, 524288));
            } else {
                properties.i(new c8.h((short) 511, 524296));
            }
            added += 3;
        }
        properties.l();
        return added;
    }

    public int removeOffset(int offset) {
        // No range check: 2048 gives 1024, 100 gives -924, and values near Integer.MIN_VALUE wrap
        // around.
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
