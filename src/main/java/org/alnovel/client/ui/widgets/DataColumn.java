/*
 * Holds the display settings of one table column: heading, sizes, visibility, alignments, and
 * resolvers for style names, column styles and extra header widgets. All settings are plain
 * properties. visible starts true and the rest stay null until set, so callers must allow for null
 * widths, alignments and resolvers. Headings can be given as text or as a message key that is
 * translated once, at construction.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasHorizontalAlignment.HorizontalAlignmentConstant;
import com.google.gwt.user.client.ui.HasVerticalAlignment.VerticalAlignmentConstant;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * A column of a {@link DataTable}: its heading, width, alignment and styles
 */
public abstract class DataColumn<T> implements HasHorizontalAlignment {

    /**
     * Resolves widgets shown in the heading of a column, besides its text
     */
    @FunctionalInterface
    public interface HeaderWidgetResolver {
        /**
         * Receives the column itself, so one resolver can serve several columns and tell them
         * apart.
         */
        List<? extends Widget> resolveWidgets(DataColumn<?> column);
    }

    private String heading;
    private String width;
    private String height;
    private boolean visible = true;
    private HorizontalAlignmentConstant horizontalAlignment;
    private VerticalAlignmentConstant verticalAlignment;
    /**
     * Typed by the column's T, unlike styleColumnResolver.
     */
    private StyleNameResolver<T> styleNameResolver;
    private StyleColumnResolver styleColumnResolver;
    private HeaderWidgetResolver headerWidgetResolver;

    protected DataColumn() {
    }

    protected DataColumn(final MessageKey heading) {
        // A null key leaves the heading null instead of translating it.
        this(heading == null ? null : Translation.message(heading));
    }

    protected DataColumn(final String heading) {
        // The text is kept as given, without translation.
        this.heading = heading;
    }

    /**
     * Called before each render of the table
     */
    public void cleanup() {
    }

    public HeaderWidgetResolver getHeaderWidgetResolver() {
        return headerWidgetResolver;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeight() {
        return height;
    }

    @Override
    public HorizontalAlignmentConstant getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public StyleColumnResolver getStyleColumnResolver() {
        return styleColumnResolver;
    }

    public StyleNameResolver<T> getStyleNameResolver() {
        return styleNameResolver;
    }

    public VerticalAlignmentConstant getVerticalAlignment() {
        return verticalAlignment;
    }

    public String getWidth() {
        return width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setHeaderWidgetResolver(final HeaderWidgetResolver headerWidgetResolver) {
        this.headerWidgetResolver = headerWidgetResolver;
    }

    public void setHeading(final String heading) {
        this.heading = heading;
    }

    public void setHeight(final String height) {
        this.height = height;
    }

    @Override
    public void setHorizontalAlignment(final HorizontalAlignmentConstant horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setStyleColumnResolver(final StyleColumnResolver styleColumnResolver) {
        this.styleColumnResolver = styleColumnResolver;
    }

    public void setStyleNameResolver(final StyleNameResolver<T> styleNameResolver) {
        this.styleNameResolver = styleNameResolver;
    }

    public void setVerticalAlignment(final VerticalAlignmentConstant verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public void setWidth(final String width) {
        this.width = width;
    }

    /**
     * Returns the translated message for the given key
     */
    protected String message(final MessageKey key, final Object... args) {
        // Passes the arguments to Translation for use in the message.
        return Translation.message(key, args);
    }
}
