package org.alnovel.client.ui.widgets;

/**
 * An option offered by a selection field: a value and its label
 */
public class Option<T> {

    private T value;
    private String label;
    private String category;
    private String styleName;
    private boolean selected;
    private boolean selectable = true;

    public Option(final T value, final String label) {
        this.value = value;
        this.label = label;
    }

    public Option(final T value, final String label, final String category) {
        this(value, label);
        this.category = category;
    }

    /**
     * Returns the category the option is grouped under, or null
     */
    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the label preceded by the category, when there is one
     */
    public String getLabelWithCategory() {
        return category == null ? label : category + " - " + label;
    }

    public String getStyleName() {
        return styleName;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setSelectable(final boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public void setStyleName(final String styleName) {
        this.styleName = styleName;
    }

    @Override
    public String toString() {
        return getLabelWithCategory();
    }
}
