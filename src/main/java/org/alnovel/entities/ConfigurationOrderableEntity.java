/*
 * Sorts configuration entities by a user-defined order index and then by name. The `compareTo`
 * here overrides the name-only comparison of `NamedEntity`, and `HasOrder` exposes the index to
 * callers.
 */
package org.alnovel.entities;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * A configuration entity that is sorted by a user-defined order, and then by name
 */
@MappedSuperclass
public abstract class ConfigurationOrderableEntity extends ConfigurationEntity implements HasOrder {

    private static final long serialVersionUID = -2529148958046727404L;

    @Column(name = "order_index")
    private Integer order;

    @Override
    public int compareTo(final NamedEntity other) {
        // The index counts only when both sides are orderable; against any other `NamedEntity` the
        // comparison falls back to the name.
        if (other instanceof ConfigurationOrderableEntity) {
            final Integer o1 = order;
            final Integer o2 = ((ConfigurationOrderableEntity) other).order;
            // Equal indexes, or both null, fall through to the name. Example: orders 2 and 5 give
            // a negative result; order 3 against a null order gives -1, so the one with index 3
            // comes first.
            if (o1 != null && o2 != null && !o1.equals(o2)) {
                return o1.compareTo(o2);
            } else if (o1 == null ^ o2 == null) {
                // The ones with order come first
                return o1 == null ? 1 : -1;
            }
        }
        return super.compareTo(other);
    }

    @Override
    public Integer getOrder() {
        return order;
    }

    @Override
    public void setOrder(final Integer order) {
        this.order = order;
    }
}
