/*
 * Holds one selectable value of a custom field, with a display order, an internal name and a
 * default flag; subclasses supply the field and category references. Values sort by order and then
 * by text, and take their network from their field.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.utils.StringHelper;

/**
 * A possible value of a selection custom field, optionally in a category
 */
@MappedSuperclass
public abstract class CustomFieldPossibleValue<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> extends BaseEntity implements Comparable<PV> {

    private static final long serialVersionUID = 1L;

    @Column(name = "default_value")
    private boolean defaultValue;

    @Column(name = "internal_name", length = 50)
    private String internalName;

    /**
     * The column is order_index because ORDER is an SQL keyword; a null order sorts as 0.
     */
    @Column(name = "order_index")
    private Integer order;

    @Column(name = "value", nullable = false)
    private String value;

    public String getInternalName() {
        return internalName;
    }

    public Integer getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(final boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * Sorts by the order, then by the value
     */
    @Override
    public int compareTo(final PV other) {
        // A null order counts as 0, so a value with a null order and one with order 0 are compared
        // by text alone.
        final int o1 = order == null ? 0 : order;
        final int o2 = other.getOrder() == null ? 0 : other.getOrder();
        if (o1 != o2) {
            // Integer.compare avoids the overflow that subtracting two large orders could cause.
            return Integer.compare(o1, o2);
        }
        // Ties on order fall back to case-insensitive text, with null treated as empty. For
        // example, order 2 "b" against order 2 "A" gives a positive result, so "A" comes first.
        // "a" and "A" compare as 0, so a sorted set keeps only one of them.
        return StringHelper.emptyIfNull(value).compareToIgnoreCase(StringHelper.emptyIfNull(other.getValue()));
    }

    public abstract C getCategory();

    public abstract CF getField();

    @Override
    public Network getNetwork() {
        final CF field = getField();
        return field == null ? null : field.getNetwork();
    }

    public abstract void setCategory(C category);

    public abstract void setField(CF field);

    @Override
    public String toString() {
        return value;
    }

}
