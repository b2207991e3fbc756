package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FormInformation;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.ValidationResult;

/**
 * A panel which lays fields out, each with its label and an optional details widget, flowing
 * through a number of columns. It tracks whether the user modified the fields, swaps a field for
 * its view widget when read-only, and has a bar of actions at the bottom.
 */
public class FieldsPanel extends TableFlowPanel implements IsForm {

    /**
     * The data of a field in the panel: the cell holds the label, the field (or its view widget)
     * and the details widget
     */
    public static class FieldWidgetData extends WidgetData {
        private Field<?> field;
        private FlowPanel cell;
        private SimplePanel labelHolder;
        private SimplePanel valueHolder;
        private SimplePanel detailsHolder;
        private boolean readOnly;

        public FieldWidgetData(final Field<?> field) {
            super(null);
            this.field = field;
            cell = new FlowPanel();
            cell.setStylePrimaryName("formField");
            labelHolder = new SimplePanel();
            labelHolder.setStyleName("formField-label");
            valueHolder = new SimplePanel();
            valueHolder.setStyleName("formField-value");
            detailsHolder = new SimplePanel();
            detailsHolder.setStyleName("formField-details");
            cell.add(labelHolder);
            cell.add(valueHolder);
            cell.add(detailsHolder);
            setWidget(cell);
        }

        public Field<?> getField() {
            return field;
        }

        public boolean isReadOnly() {
            return readOnly;
        }
    }

    private List<Field<?>> fields = new ArrayList<>();
    private Set<Field<?>> excludedFromMonitor = new HashSet<>();
    private ActionPanel actionPanel;
    private int actionsRow = -1;
    private boolean showDetailsColumn;
    private boolean editable = true;
    private boolean readOnly;
    private boolean modified;
    private boolean monitoring;
    private boolean monitorFocus;
    private boolean hideEmptyFields = true;
    private boolean noWrapLabels;
    private String defaultLabelWidth;
    private String defaultFieldWidth;
    private Field<?> lastFocusedField;

    public FieldsPanel() {
        this(1, false);
    }

    public FieldsPanel(final boolean showDetailsColumn) {
        this(1, showDetailsColumn);
    }

    public FieldsPanel(final int columns, final boolean showDetailsColumn) {
        super(columns);
        this.showDetailsColumn = showDetailsColumn;
        setStylePrimaryName("fieldsPanel");
    }

    /**
     * Creates a panel whose rows have, after the fields of the given columns, cells for other
     * widgets, such as a toggle beside each field
     */
    public FieldsPanel(final int columns, final int widgetColumns, final boolean showDetailsColumn) {
        this(columns + widgetColumns, showDetailsColumn);
    }

    /**
     * Adds the fields of a form that builds them after it is created. Nothing by default.
     */
    public void initializeComponents() {
    }

    /**
     * Adds an action at the bottom of the panel, on the right
     */
    public void addAction(final Widget action) {
        addAction(action, ActionPanel.Position.RIGHT);
    }

    public void addAction(final Widget action, final ActionPanel.Position position) {
        getActionPanel().add(action, position);
        removeActionsRow();
        appendActionsRow();
    }

    @Override
    public void clear() {
        removeActionsRow();
        super.clear();
        fields.clear();
        if (actionPanel != null) {
            appendActionsRow();
        }
    }

    /**
     * Sets every field to null
     */
    public void clearFields() {
        for (final Field<?> field : fields) {
            field.setValue(null);
        }
    }

    @Override
    public void clearValidationResult() {
        for (final Field<?> field : fields) {
            field.setValidationErrors(null);
        }
    }

    /**
     * Makes changes of the given field not count as modifications of the panel
     */
    public void excludeFromMonitor(final Field<?> field) {
        excludedFromMonitor.add(field);
    }

    @Override
    public void focusFirstField() {
        final Field<?> field = lastFocusedField != null && isEditableField(lastFocusedField) ? lastFocusedField : firstEditableField();
        if (field != null) {
            field.setFocus(true);
        }
    }

    /**
     * Returns the bar of actions at the bottom
     */
    public ActionPanel getActionPanel() {
        if (actionPanel == null) {
            actionPanel = new ActionPanel();
        }
        return actionPanel;
    }

    /**
     * Returns the fields added to this panel
     */
    public List<Field<?>> getFields() {
        return fields;
    }

    public Field<?> getLastFocusedField() {
        return lastFocusedField;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isShowDetailsColumn() {
        return showDetailsColumn;
    }

    /**
     * Starts tracking the changes of the fields, as modifications of the panel
     */
    public void monitorFields() {
        monitoring = true;
        modified = false;
    }

    /**
     * Shows the details widget of a field again, after it changed
     */
    public void onDetailsWidgetChanged(final Field<?> field) {
        final WidgetData data = getData(field);
        if (data instanceof FieldWidgetData) {
            updateDetails((FieldWidgetData) data);
        }
    }

    public void setDefaultFieldWidth(final String defaultFieldWidth) {
        this.defaultFieldWidth = defaultFieldWidth;
    }

    public void setDefaultLabelWidth(final String defaultLabelWidth) {
        this.defaultLabelWidth = defaultLabelWidth;
    }

    /**
     * Sets whether the fields are editable. A panel that is not is read-only.
     */
    public void setEditable(final boolean editable) {
        this.editable = editable;
        setReadOnly(!editable);
    }

    /**
     * Sets whether read-only fields without a value are hidden
     */
    public void setHideEmptyFields(final boolean hideEmptyFields) {
        this.hideEmptyFields = hideEmptyFields;
    }

    /**
     * Shows the given information text, as plain text or HTML, above the fields
     */
    public void setInformation(final String information, final boolean html) {
        setHeader(new FormInformation(information, html));
    }

    public void setLastFocusedField(final Field<?> lastFocusedField) {
        this.lastFocusedField = lastFocusedField;
    }

    /**
     * Makes the labels and fields take only the width they need
     */
    public void setMinimalWidths() {
        addStyleDependentName("minimalWidths");
    }

    public void setModified(final boolean modified) {
        this.modified = modified;
    }

    /**
     * Sets whether the last focused field is tracked, to restore the focus later
     */
    public void setMonitorFocus(final boolean monitorFocus) {
        this.monitorFocus = monitorFocus;
    }

    public void setNoWrapLabels(final boolean noWrapLabels) {
        this.noWrapLabels = noWrapLabels;
        setStyleDependentName("noWrapLabels", noWrapLabels);
    }

    /**
     * Makes every field read-only or editable
     */
    public void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
        for (final WidgetData data : new ArrayList<>(widgetData.values())) {
            if (data instanceof FieldWidgetData && !data.isSkipEnabling()) {
                setReadOnly((FieldWidgetData) data, readOnly || ((FieldWidgetData) data).getField().isReadOnly());
            }
        }
    }

    /**
     * Shows the field as read-only, by its view widget, or as editable, returning the widget shown
     */
    public Widget setReadOnly(final FieldWidgetData data, final boolean readOnly) {
        final Field<?> field = data.getField();
        data.readOnly = readOnly;
        final Widget shown;
        if (readOnly) {
            field.updateViewWidget();
            shown = field.getViewWidget();
        } else {
            shown = field;
        }
        data.valueHolder.setWidget(shown);
        data.cell.setStyleDependentName("readOnly", readOnly);
        return shown;
    }

    /**
     * Makes the given field read-only or editable
     */
    public void setReadOnly(final Field<?> field, final boolean readOnly) {
        final WidgetData data = getData(field);
        if (data instanceof FieldWidgetData) {
            setReadOnly((FieldWidgetData) data, readOnly);
        }
    }

    public void setShowDetailsColumn(final boolean showDetailsColumn) {
        this.showDetailsColumn = showDetailsColumn;
        for (final WidgetData data : widgetData.values()) {
            if (data instanceof FieldWidgetData) {
                updateDetails((FieldWidgetData) data);
            }
        }
    }

    @Override
    public boolean setValidationResult(final ValidationResult validation) {
        boolean shown = false;
        final Set<String> fieldNames = new HashSet<>();
        for (final Field<?> field : fields) {
            if (field.setValidationResult(validation)) {
                if (!shown && isEditableField(field)) {
                    field.setFocus(true);
                }
                shown = true;
            }
            if (field.getName() != null) {
                fieldNames.add(field.getName());
            }
        }
        if (validation != null && validation.hasErrors()) {
            // Errors which no field shows are shown in a notification
            final List<String> others = new ArrayList<>(validation.getGeneralErrors());
            validation.getPropertyErrors().forEach((property, errors) -> {
                if (!fieldNames.contains(property)) {
                    others.addAll(errors);
                }
            });
            if (!others.isEmpty()) {
                final StringBuilder sb = new StringBuilder();
                for (final String error : others) {
                    if (sb.length() > 0) {
                        sb.append("<br>");
                    }
                    sb.append(error);
                }
                Notification.error(sb.toString());
                shown = true;
            }
        }
        return shown;
    }

    /**
     * Returns the translated message for the given key
     */
    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    /**
     * Returns the translated message for the given key, in the given format
     */
    protected String message(final MessageFormat format, final MessageKey key, final Object... args) {
        return Translation.message(format, key, args);
    }

    @Override
    protected void add(final WidgetData data) {
        removeActionsRow();
        if (data instanceof FieldWidgetData) {
            final FieldWidgetData fieldData = (FieldWidgetData) data;
            final Field<?> field = fieldData.getField();
            fillCell(fieldData);
            super.add(data);
            // The data is known by the field, rather than by its cell
            widgetData.remove(fieldData.cell);
            widgetData.put(field, fieldData);
            if (!fields.contains(field)) {
                fields.add(field);
                registerField(field);
            }
            setReadOnly(fieldData, readOnly || field.isReadOnly());
        } else {
            super.add(data);
        }
        if (actionPanel != null) {
            appendActionsRow();
        }
    }

    @Override
    protected WidgetData dataFor(final Widget widget) {
        if (widget instanceof Field<?>) {
            final FieldWidgetData data = new FieldWidgetData((Field<?>) widget);
            ((Field<?>) widget).setWidgetData(data);
            return data;
        }
        return super.dataFor(widget);
    }

    @Override
    protected boolean hasContent(final int row, final int column) {
        return row != actionsRow || (actionPanel != null && actionPanel.hasVisibleActions());
    }

    @Override
    protected boolean validForSection(final WidgetData data) {
        if (data instanceof FieldWidgetData) {
            final FieldWidgetData fieldData = (FieldWidgetData) data;
            if (fieldData.isReadOnly() && hideEmptyFields && isEmpty(fieldData.getField().getValue())) {
                return false;
            }
            return isVisible(fieldData.getField());
        }
        return super.validForSection(data);
    }

    private void appendActionsRow() {
        final int row = getRowCount();
        setWidget(row, 0, actionPanel);
        getFlexCellFormatter().setColSpan(row, 0, Math.max(1, getColumnCount()));
        getCellFormatter().setStyleName(row, 0, "formActions");
        actionsRow = row;
    }

    private void fillCell(final FieldWidgetData data) {
        final Field<?> field = data.getField();
        final Field.LabelPosition position = ObjectHelper.defaultValue(field.getLabelPosition(), Field.LabelPosition.LEFT);
        data.labelHolder.setWidget(field.getLabelWidget());
        data.labelHolder.setVisible(position != Field.LabelPosition.HIDDEN && field.getLabel() != null);
        data.cell.setStyleDependentName("labelAbove", position == Field.LabelPosition.ABOVE);
        if (defaultLabelWidth != null && position == Field.LabelPosition.LEFT) {
            data.labelHolder.setWidth(defaultLabelWidth);
        }
        if (defaultFieldWidth != null) {
            data.valueHolder.setWidth(defaultFieldWidth);
        }
        if (noWrapLabels) {
            data.labelHolder.addStyleName("no-wrap");
        }
        updateDetails(data);
    }

    private Field<?> firstEditableField() {
        for (final Field<?> field : fields) {
            if (isEditableField(field)) {
                return field;
            }
        }
        return null;
    }

    private boolean isEditableField(final Field<?> field) {
        final WidgetData data = getData(field);
        return data instanceof FieldWidgetData && !((FieldWidgetData) data).isReadOnly() && isVisible(field) && field.isEnabled()
                && field.isVisible();
    }

    private boolean isEmpty(final Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            return ((String) value).trim().isEmpty();
        } else if (value instanceof Collection<?>) {
            return ((Collection<?>) value).isEmpty();
        }
        return false;
    }

    private void registerField(final Field<?> field) {
        field.addChangeHandler(event -> {
            if (monitoring && !excludedFromMonitor.contains(field)) {
                modified = true;
            }
        });
        field.addDomHandler(event -> {
            if (monitorFocus) {
                lastFocusedField = field;
            }
        }, com.google.gwt.event.dom.client.FocusEvent.getType());
    }

    private void removeActionsRow() {
        if (actionsRow >= 0 && actionsRow < getRowCount()) {
            removeRow(actionsRow);
        }
        actionsRow = -1;
    }

    private void updateDetails(final FieldWidgetData data) {
        final Widget details = data.getField().getDetailsWidget();
        data.detailsHolder.setWidget(details);
        data.detailsHolder.setVisible(showDetailsColumn || details != null);
    }
}
