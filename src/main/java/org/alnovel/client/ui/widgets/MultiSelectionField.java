/*
 * Lets the user pick several options of a multiple OptionList, with the selected values as an
 * ordered set and a comma-separated label. Set values go to the list's cached selection, so values
 * not yet offered stay selected; clicks in the list refresh the label and fire the field's change
 * event.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

/**
 * Allows selecting several options. The value is the set of the selected values.
 */
public class MultiSelectionField<T> extends AbstractSelectionField<T, Set<T>> {

    private String emptyLabel;
    private String emptyLabelNoOptions;

    public MultiSelectionField() {
        super();
    }

    public MultiSelectionField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public Set<T> getValue() {
        // Copies the list's cached selection, so values that aren't options yet are included, in
        // the order they were selected.
        return new LinkedHashSet<>(optionList.getCachedSelection());
    }

    /**
     * Sets the label shown when nothing is selected
     */
    public void setEmptyLabel(final String emptyLabel) {
        this.emptyLabel = emptyLabel;
        updateLabel();
    }

    /**
     * Sets the label shown when there are no options at all
     */
    public void setEmptyLabelNoOptions(final String emptyLabelNoOptions) {
        this.emptyLabelNoOptions = emptyLabelNoOptions;
        updateLabel();
    }

    @Override
    protected void doSetValue(final Set<T> value) {
        optionList.setCachedSelectionValues(value);
        updateLabel();
    }

    @Override
    protected String getDisplayText() {
        final List<Option<T>> selected = optionList.getSelected();
        if (selected.isEmpty()) {
            // The no-options label is used only when it is set; otherwise emptyLabel, which may be
            // null, is shown.
            if (optionList.isEmpty() && emptyLabelNoOptions != null) {
                return emptyLabelNoOptions;
            }
            return emptyLabel;
        }
        // Three options all selected give the translated all text; a single option that is
        // selected shows its own label instead.
        if (selected.size() == optionList.size() && selected.size() > 1) {
            return Translation.message(GeneralKeys.Ui.ALL);
        }
        final StringBuilder sb = new StringBuilder();
        for (final Option<T> option : selected) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(option.getLabelWithCategory());
        }
        return sb.toString();
    }

    @Override
    protected OptionList<T> initOptionList() {
        final OptionList<T> optionList = new OptionList<T>(true);
        // Each change in the list refreshes the shown label before the field's listeners hear of
        // it.
        optionList.addChangeHandler(event -> {
            updateLabel();
            fireChangeEvent();
        });
        return optionList;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Set<T> value) {
        if (CollectionHelper.isEmpty(value)) {
            setViewWidgetText(viewWidget, emptyLabel);
            return;
        }
        final StringBuilder sb = new StringBuilder();
        for (final T element : value) {
            // Values that aren't options are resolved through the option resolver, and a value
            // that neither finds is shown by String.valueOf.
            Option<T> option = optionList.get(element);
            if (option == null) {
                @SuppressWarnings("unchecked")
                final OptionResolver<T, Object> resolver = (OptionResolver<T, Object>) getOptionResolver();
                option = resolver.resolveOption(element);
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(option == null ? String.valueOf(element) : option.getLabelWithCategory());
        }
        setViewWidgetText(viewWidget, sb.toString());
    }
}
