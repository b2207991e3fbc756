/*
 * Holds two values of any types, either or both of which may be null. Setters can change the
 * values after creation. Equality and hashing use both values through ObjectHelper.
 */
package org.alnovel.utils;

import java.io.Serializable;

/**
 * Holds a pair of values
 */
public class Pair<F, S> implements Serializable {

    private static final long serialVersionUID = -3829616839307391236L;

    /**
     * Creates a pair with the given values
     */
    public static <F, S> Pair<F, S> create(final F first, final S second) {
        return new Pair<>(first, second);
    }

    private F first;
    private S second;

    /**
     * Both values start as null.
     */
    public Pair() {
    }

    public Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        final Pair<?, ?> other = (Pair<?, ?>) obj;
        // Type arguments are erased, so two pairs with equal values are equal whatever their
        // declared types.
        return ObjectHelper.equalsOrBothNull(first, other.first) && ObjectHelper.equalsOrBothNull(second, other.second);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    @Override
    public int hashCode() {
        // Multiplying the first hash by 31 makes order matter, so (a, b) and (b, a) usually hash
        // differently. Changing a value with a setter changes this hash.
        return 31 * ObjectHelper.hashCode(first) + ObjectHelper.hashCode(second);
    }

    public void setFirst(final F first) {
        this.first = first;
    }

    public void setSecond(final S second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
