package org.alnovel.utils;

import java.io.Serializable;

/**
 * Holds a value that can be changed, for example from inside a lambda or an anonymous class
 */
public class MutableObject<T> implements Serializable {

    private static final long serialVersionUID = 2317262735934578414L;

    private T value;

    public MutableObject() {
    }

    public MutableObject(final T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(final T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
