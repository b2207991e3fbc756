/*
 * Dropdown field whose popup holds a BooleanRuledTable of entities; the table comes from the
 * subclass in initWidget, and its change events are passed through to this field's listeners. The
 * value is stored here and pushed to the table, through initDisplay until the popup has opened
 * once and through setValue after that. On the first opening the popup is laid out hidden and
 * suppressed behind a loading display. A deferred command then fills the table, measures the
 * column widths and shows the popup again at the computed width. The read-only view is a second
 * instance from getViewInstance that receives the same value.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityModel;
import org.alnovel.model.general.GeneralKeys;

public abstract class AbstractDropdownTableField<T extends EntityModel> extends AbstractDropdownWidgetField<Collection<T>> {
    private Collection<T> value;
    private BooleanRuledTable<T> table;
    /**
     * True until the first onAfterShowPopup; selects initDisplay in doSetValue and the hidden
     * measure-and-reshow sequence.
     */
    private boolean firstShow = true;

    public AbstractDropdownTableField() {
        super();
        delegateNestedChangeHandlers = true;// Allows change events on the table pass-thru
    }

    public AbstractDropdownTableField(final String label, final boolean readOnly) {
        this();
        setLabel(label);
        setReadOnly(readOnly);
    }

    @Override
    public Collection<T> getValue() {
        return value;
    }

    public boolean isEmpty() {
        // Emptiness is decided by the table over getValueForEmptyTest, not by checking the stored
        // collection directly.
        return table.isEmpty(getValueForEmptyTest());
    }

    @Override
    public void setReadOnly(final boolean readOnly) {
        // Read-only state is held only by the table; the loading and display widgets consult it on
        // first show.
        table.setReadOnly(readOnly);
    }

    @Override
    protected void doSetValue(final Collection<T> value) {
        this.value = value;
        if (firstShow) {
            table.initDisplay(value);
        } else {
            table.setValue(value);
        }
    }

    protected abstract BooleanRuledTable<T> getBooleanRuledTable();

    /**
     * If there's any way to detect if the value is empty other than length == 0, override it.
     * <p>
     * By default it simply returns {@link #getValue()}
     */
    protected Collection<T> getValueForEmptyTest() {
        return getValue();
    }

    protected abstract AbstractDropdownTableField<T> getViewInstance();

    @Override
    protected Widget initViewWidget() {
        return getViewInstance();
    }

    @Override
    protected void initWidget(final Widget widget) {
        // The table is created here, so doSetValue, setReadOnly and isEmpty, which all use it,
        // need initWidget to have run.
        super.initWidget(widget);
        display.setText(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS));

        table = getBooleanRuledTable();
        table.registerDisplay(display);

        table.addChangeHandler(defaultChangeHandler());
    }

    @Override
    protected final void onAfterShowPopup() {
        if (firstShow) {
            // Deferred so the work runs after the current show has finished laying out the hidden
            // popup.
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                @Override
                public void execute() {
                    getPopup().setSuppressed(false);
                    getPopup().setVisible(true);
                    table.setValue(value);
                    if (!table.isReadOnly()) {
                        loadingDisplay.setVisible(false);
                        display.setVisible(true);
                    }
                    final Widget widget = getPopup().getWidget();
                    final int width = resolveWidgetWidth(widget);
                    // Hiding and reshowing lets the popup come back visible and at the new fixed
                    // width.
                    hidePopup();
                    final Style style = widget.getElement().getStyle();
                    style.clearVisibility();
                    widget.setWidth(width + "px");
                    showPopup();
                }
            });
        }
        // Cleared on the first show whatever happens next, so later openings skip the measuring.
        firstShow = false;
    }

    @Override
    protected final void onBeforeShowPopup() {
        super.onBeforeShowPopup();
        if (firstShow) {
            // Hidden visibility lets the popup be laid out for measuring without appearing; the
            // container width is frozen at its current size while the loading display replaces the
            // normal one.
            final Style style = getPopup().getWidget().getElement().getStyle();
            style.setVisibility(Style.Visibility.HIDDEN);
            final int width = containerPanel.getOffsetWidth();
            getPopup().setSuppressed(true);
            if (!table.isReadOnly()) {
                loadingDisplay.setVisible(true);
                display.setVisible(false);
            }
            containerPanel.setWidth(width + "px");
        }
    }

    @Override
    protected Widget resolveWidget() {
        return table;
    }

    /**
     * Resolve the best width to show the given table widget. The default behavior resizes the table columns to fit their content.
     */
    protected int resolveWidgetWidth(final Widget widget) {
        // The header is always measured; the body only when it has rows, since widths are read
        // from row 0.
        final List<TableFlowPanel> tables = new ArrayList<TableFlowPanel>();
        tables.add(table.getHeaderTable());
        final TableFlowPanel bodyTable = table.getTable();
        if (bodyTable.getRowCount() > 0) {
            tables.add(bodyTable);
        }

        final List<Integer> widths = new ArrayList<Integer>();
        for (final TableFlowPanel t : tables) {
            // Shrinking each table to 10px makes the row-0 cells report their content widths; each
            // column keeps the widest. Example: header 80,120 and body 100,90 give columns 100,120
            // and a total of 10+220=230.
            t.getElement().getStyle().setProperty("width", "10px !important");
            for (int i = 0; i < t.getColumnCount(); i++) {
                final int width = t.getCellFormatter().getElement(0, i).getOffsetWidth();
                if (widths.size() <= i) {
                    widths.add(width);
                } else if (widths.get(i) < width) {
                    widths.set(i, width);
                }
            }
        }

        // Size columns according to the computed width
        for (int i = 0; i < widths.size(); i++) {
            table.setColumnWidth(i, widths.get(i) + "px");
        }

        int totalWidth = 10; // Start with 10 extra pixels
        for (final int width : widths) {
            totalWidth += width;
        }
        // Both tables get the same total width so header and body columns line up.
        for (final TableFlowPanel t : tables) {
            t.getElement().getStyle().setProperty("width", totalWidth + "px !important");
        }

        return totalWidth;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void updateViewWidget(final Widget viewWidget, final Collection<T> value) {
        // The view widget is the instance from getViewInstance, so the cast holds.
        final AbstractDropdownTableField<T> view = (AbstractDropdownTableField<T>) viewWidget;
        view.setValue(value);
    }

}
