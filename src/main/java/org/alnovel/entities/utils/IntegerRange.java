/*
 * Maps an optional minimum and maximum integer as two columns of the entity that embeds it.
 * Equality, hashing and the printed form all use both limits, treating null as a value of its own.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.alnovel.model.utils.Range;

/**
 * A range of integer numbers, embedded in the entities that store one. Either limit may be null.
 */
@Embeddable
public class IntegerRange implements Range<Integer>, Serializable {

    private static final long serialVersionUID = -3127719542063466913L;

    @Column(name = "min")
    private Integer min;

    @Column(name = "max")
    private Integer max;

    public IntegerRange() {
    }

    public IntegerRange(final Integer min, final Integer max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof IntegerRange)) {
            return false;
        }
        final IntegerRange other = (IntegerRange) obj;
        // Objects.equals treats two nulls as equal, so two unbounded ranges are equal, and a range
        // with min 1 and no max equals any other range like it.
        return Objects.equals(min, other.min) && Objects.equals(max, other.max);
    }

    @Override
    public Integer getMax() {
        return max;
    }

    @Override
    public Integer getMin() {
        return min;
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    public void setMax(final Integer max) {
        this.max = max;
    }

    public void setMin(final Integer min) {
        this.min = min;
    }

    @Override
    public String toString() {
        // A null limit prints as "null": min 5 with no max gives "[5, null]".
        return "[" + min + ", " + max + "]";
    }
}
