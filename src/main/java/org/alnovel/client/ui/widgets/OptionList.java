package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;

/**
 * The list of options of a selection field. A single selection list selects the clicked option;
 * a multiple one toggles it. A cursor, moved by the keyboard, marks an option. The selection of
 * values that aren't among the options yet is kept, to be applied when they are added.
 */
public class OptionList<T> extends Composite {

    private boolean multiple;
    private List<Option<T>> options = new ArrayList<>();
    private List<Widget> rows = new ArrayList<>();
    private Set<T> cachedSelection = new LinkedHashSet<>();
    private int cursor = -1;
    private boolean viewMode;
    private boolean headerEnabled = true;
    private FlowPanel header;
    private FlowPanel body;

    public OptionList(final boolean multiple) {
        this.multiple = multiple;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("optionList");
        header = new FlowPanel();
        header.setStyleName("optionList-header");
        if (multiple) {
            final Label all = new Label(Translation.message(GeneralKeys.Ui.ALL));
            all.setStyleName("optionList-headerAction");
            all.addClickHandler(event -> selectAll(true));
            final Label none = new Label(Translation.message(GeneralKeys.Ui.NONE));
            none.setStyleName("optionList-headerAction");
            none.addClickHandler(event -> selectAll(false));
            header.add(all);
            header.add(none);
        }
        header.setVisible(false);
        panel.add(header);
        body = new FlowPanel();
        body.setStyleName("optionList-body");
        panel.add(body);
        initWidget(panel);
    }

    /**
     * Adds the given options
     */
    public void add(final Collection<Option<T>> newOptions) {
        if (newOptions != null) {
            for (final Option<T> option : newOptions) {
                doAdd(option);
            }
        }
        updateHeader();
    }

    public void add(final Option<T> option) {
        doAdd(option);
        updateHeader();
    }

    public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
        return addHandler(handler, ChangeEvent.getType());
    }

    /**
     * Removes every option
     */
    public void clear() {
        options.clear();
        rows.clear();
        body.clear();
        cursor = -1;
        updateHeader();
    }

    /**
     * Returns the option with the given value, or null
     */
    public Option<T> get(final T value) {
        for (final Option<T> option : options) {
            if (Objects.equals(option.getValue(), value)) {
                return option;
            }
        }
        return null;
    }

    public List<Option<T>> getAll() {
        return new ArrayList<>(options);
    }

    public Option<T> getAt(final int index) {
        return index < 0 || index >= options.size() ? null : options.get(index);
    }

    public Option<T> getAtCursor() {
        return getAt(cursor);
    }

    /**
     * Returns the selected values, including the ones selected before being offered; in a single selection list, an
     * option selected by itself (as a field selects its first option) is the selection
     */
    public Collection<T> getCachedSelection() {
        final List<T> selected = getSelectedValues();
        return multiple || selected.isEmpty() ? new ArrayList<>(cachedSelection) : selected;
    }

    public int getCursor() {
        return cursor;
    }

    /**
     * Returns the selected options
     */
    public List<Option<T>> getSelected() {
        final List<Option<T>> selected = new ArrayList<>();
        for (final Option<T> option : options) {
            if (option.isSelected()) {
                selected.add(option);
            }
        }
        return selected;
    }

    /**
     * Returns the values of the selected options
     */
    public List<T> getSelectedValues() {
        final List<T> values = new ArrayList<>();
        for (final Option<T> option : getSelected()) {
            values.add(option.getValue());
        }
        return values;
    }

    /**
     * Returns the labels of the options
     */
    public List<String> getValues() {
        final List<String> labels = new ArrayList<>();
        for (final Option<T> option : options) {
            labels.add(StringHelper.trim(option.getLabel()));
        }
        return labels;
    }

    public boolean isEmpty() {
        return options.isEmpty();
    }

    public boolean isMultiple() {
        return multiple;
    }

    /**
     * Moves the cursor by the given offset, skipping options that can't be selected
     */
    public void moveCursor(final int offset) {
        if (options.isEmpty()) {
            return;
        }
        int index = cursor;
        for (int i = 0; i < options.size(); i++) {
            index += offset;
            if (index < 0) {
                index = 0;
                break;
            } else if (index >= options.size()) {
                index = options.size() - 1;
                break;
            }
            if (options.get(index).isSelectable()) {
                break;
            }
        }
        setCursor(index);
    }

    /**
     * Removes the options with the given values
     */
    public void remove(final Collection<T> values) {
        if (values == null) {
            return;
        }
        final List<Option<T>> remaining = new ArrayList<>();
        for (final Option<T> option : options) {
            if (!values.contains(option.getValue())) {
                remaining.add(option);
            }
        }
        cachedSelection.removeAll(values);
        set(remaining);
    }

    /**
     * Replaces the options by the given ones
     */
    public void set(final Collection<Option<T>> newOptions) {
        clear();
        add(newOptions);
    }

    /**
     * Selects the option with the given value only, keeping the value selected even when it isn't
     * an option yet
     */
    public void setCachedSelection(final T value) {
        setCachedSelectionValues(value == null ? null : java.util.Collections.singleton(value));
    }

    /**
     * Selects the options with the given values only, keeping them selected even when they aren't
     * options yet
     */
    public void setCachedSelectionValues(final Collection<T> values) {
        cachedSelection = new LinkedHashSet<>();
        if (values != null) {
            cachedSelection.addAll(values);
        }
        for (int i = 0; i < options.size(); i++) {
            final Option<T> option = options.get(i);
            option.setSelected(option.getValue() != null && cachedSelection.contains(option.getValue()));
            updateRow(i);
        }
    }

    public void setCursor(final int cursor) {
        if (this.cursor >= 0 && this.cursor < rows.size()) {
            rows.get(this.cursor).removeStyleDependentName("cursor");
        }
        this.cursor = cursor;
        if (cursor >= 0 && cursor < rows.size()) {
            rows.get(cursor).addStyleDependentName("cursor");
            rows.get(cursor).getElement().scrollIntoView();
        }
    }

    /**
     * Sets whether the header, with actions to select all or no option, is shown
     */
    public void setHeaderEnabled(final boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
        updateHeader();
    }

    /**
     * In view mode the options are only shown, and can't be selected
     */
    public void setViewMode(final boolean viewMode) {
        this.viewMode = viewMode;
        setStyleDependentName("view", viewMode);
        updateHeader();
    }

    public int size() {
        return options.size();
    }

    /**
     * Selects or unselects the option at the cursor, as the user would by clicking it
     */
    public void toggleAtCursor() {
        final Option<T> option = getAtCursor();
        if (option != null) {
            onClick(option);
        }
    }

    private void doAdd(final Option<T> option) {
        if (option.getValue() != null && cachedSelection.contains(option.getValue())) {
            option.setSelected(true);
        } else if (option.isSelected() && option.getValue() != null) {
            if (!multiple) {
                cachedSelection.clear();
            }
            cachedSelection.add(option.getValue());
        }
        options.add(option);
        final HTML row = new HTML();
        row.setStylePrimaryName("option");
        row.addClickHandler(event -> onClick(option));
        rows.add(row);
        body.add(row);
        updateRow(options.size() - 1);
    }

    private void fireChange() {
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), this);
    }

    private void onClick(final Option<T> option) {
        if (viewMode || !option.isSelectable()) {
            return;
        }
        if (multiple) {
            option.setSelected(!option.isSelected());
            if (option.getValue() != null) {
                if (option.isSelected()) {
                    cachedSelection.add(option.getValue());
                } else {
                    cachedSelection.remove(option.getValue());
                }
            }
        } else {
            for (final Option<T> other : options) {
                other.setSelected(other == option);
            }
            cachedSelection.clear();
            if (option.getValue() != null) {
                cachedSelection.add(option.getValue());
            }
        }
        setCursor(options.indexOf(option));
        for (int i = 0; i < options.size(); i++) {
            updateRow(i);
        }
        fireChange();
    }

    private void selectAll(final boolean select) {
        if (viewMode) {
            return;
        }
        cachedSelection.clear();
        for (final Option<T> option : options) {
            if (option.isSelectable()) {
                option.setSelected(select && option.getValue() != null);
                if (option.isSelected()) {
                    cachedSelection.add(option.getValue());
                }
            }
        }
        for (int i = 0; i < options.size(); i++) {
            updateRow(i);
        }
        fireChange();
    }

    private void updateHeader() {
        header.setVisible(multiple && headerEnabled && !viewMode && options.size() > 1);
    }

    private void updateRow(final int index) {
        final Option<T> option = options.get(index);
        final HTML row = (HTML) rows.get(index);
        final String label = StringHelper.isBlank(option.getLabel()) ? "&nbsp;" : EncodeHelper.newLinesToBr(option.getLabelWithCategory());
        row.setHTML(label);
        row.setStyleName("option", true);
        row.setStyleDependentName("selected", option.isSelected());
        row.setStyleDependentName("multiple", multiple);
        row.setStyleDependentName("unselectable", !option.isSelectable());
        if (option.getStyleName() != null) {
            row.addStyleName(option.getStyleName());
        }
    }
}
