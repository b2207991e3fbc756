package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.utils.ModelHelper;

/**
 * A column showing each record indented by its level in a hierarchy, given by the property of the
 * parent. The level of the first records shown may be set, so they are not indented.
 */
public class RecursiveHierarchyIndicatorColumn<T extends Bean> extends WidgetColumn<T> {

    private static final double INDENT_EM = 1.5;

    private final Property<?, T> parentProperty;
    private int firstLevel;

    public RecursiveHierarchyIndicatorColumn(final String heading, final Property<?, T> parentProperty) {
        super(heading);
        this.parentProperty = parentProperty;
    }

    @Override
    public Widget resolveWidget(final T record, final int index, final boolean last) {
        final Label label = new Label(resolveText(record));
        final int level = Math.max(0, ModelHelper.getLevel(record, parentProperty) - firstLevel);
        label.setStyleName("hierarchyLevel hierarchyLevel-" + level);
        label.getElement().getStyle().setProperty("paddingLeft", (level * INDENT_EM) + "em");
        return label;
    }

    /**
     * Sets the level shown without indentation
     */
    public void setFirstLevel(final int firstLevel) {
        this.firstLevel = firstLevel;
    }

    /**
     * Returns the text of the given record
     */
    protected String resolveText(final T record) {
        return ClientFormatter.getInstance().format(record);
    }
}
