/*
 * Combines a selection of named period presets with a date period field whose time part is hidden.
 * Selecting an option runs the option field's change handler. For a CUSTOM option it unlocks the
 * period field; otherwise it swaps the period field for its read-only view and fills it with the
 * option's preset period. Either way it then fires this field's own change event. The methods that
 * add, remove, replace or preselect options also fire that handler, so the period field follows
 * the new selection; clearOptions does not. For a CUSTOM option, getValue writes the typed period
 * into the selected option object itself.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;

/**
 * A component that receives options and displays date time fields according to the current selection
 */
public class PeriodPreselectorField extends Field<PeriodPreselectorOptionData> {
    private DatePeriodField periodField = new DatePeriodField();
    private SingleSelectionField<PeriodPreselectorOptionData> optionField;
    private HorizontalPanel panel;

    public PeriodPreselectorField() {
        periodField.setTimeMode(TimeMode.HIDDEN);
        optionField = new SingleSelectionField<>();
        // Options are listed by their name.
        optionField.setOptionResolver(new ValueOptionResolver<PeriodPreselectorOptionData>((LabelResolver<PeriodPreselectorOptionData>) PeriodPreselectorOptionData::getName));
        delegateNestedChangeHandlers = true;

        // Period edits are passed on as this field's change events.
        periodField.addChangeHandler(defaultChangeHandler());

        optionField.addChangeHandler(event -> {
            PeriodPreselectorField that = this;
            PeriodPreselectorOptionData value = that.getValue();
            // With nothing selected, the first option decides the period field's mode without
            // being selected. With no options at all, the handler stops without firing a change
            // event.
            if (value == null) {
                if (that.getOptions() == null || that.getOptions().size() <= 0) {
                    return;
                }

                value = that.getOptions().get(0);
            }

            // A CUSTOM option leaves the period editable and focused. Any other type shows its
            // preset period read-only.
            if (value.getType() == PeriodPreselectorOptionType.CUSTOM) {
                setReadOnly(periodField, false);
                periodField.setFocus(true);
            } else {
                setReadOnly(periodField, true);
                periodField.setValue(value.getPeriod());
            }
            fireChangeEvent();
        });

        this.panel = new HorizontalPanel();
        panel.add(this.optionField);
        panel.add(new Space(2));
        panel.add(this.periodField);
        initWidget(panel);
    }

    public PeriodPreselectorField(String label) {
        this();
        setLabel(label);
    }

    public void add(Collection<Option<PeriodPreselectorOptionData>> options) {
        optionField.add(options);
        optionField.fireChangeEvent();
    }

    public void addOptions(Collection<?> values) {
        optionField.addOptions(values);
        optionField.fireChangeEvent();
    }

    public void clearOptions() {
        optionField.clearOptions();
    }

    public List<Option<PeriodPreselectorOptionData>> getAll() {
        return optionField.getAll();
    }

    public OptionList<PeriodPreselectorOptionData> getOptionList() {
        return optionField.getOptionList();
    }

    public List<PeriodPreselectorOptionData> getOptions() {
        return optionField.getOptions();
    }

    @Override
    public PeriodPreselectorOptionData getValue() {
        if (optionField.getValue() == null) {
            return null;
        }

        PeriodPreselectorOptionData result = optionField.getValue();
        if (result.getType() == PeriodPreselectorOptionType.CUSTOM) {
            // Writes into the option object held by the option field, so the CUSTOM option keeps
            // the last period that was read.
            result.setPeriod(periodField.getValue());
        }

        return result;
    }

    public void removeOptions(Collection<PeriodPreselectorOptionData> values) {
        optionField.removeOptions(values);
        optionField.fireChangeEvent();
    }

    public void selectFirst() {
        optionField.selectFirst();
        optionField.fireChangeEvent();
    }

    public void set(Collection<Option<PeriodPreselectorOptionData>> options) {
        optionField.set(options);
        optionField.fireChangeEvent();
    }

    public void setDefaultPreselectedPeriodOption(DatePeriodDTO defaultPeriod) {
        // Options without a period are skipped. With no match, the current value is kept.
        Optional<PeriodPreselectorOptionData> option = getOptions().stream().filter(opt -> opt.getPeriod() != null && opt.getPeriod().equals(defaultPeriod)).findFirst();
        if (option.isPresent()) {
            setValue(option.get());
        }
    }

    public void setOptions(Collection<?> values) {
        optionField.setOptions(values);
        optionField.fireChangeEvent();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        throw new ValidationException("PeriodPreselectorField.setReadOnly() is not yet implemented");
    }

    @Override
    protected void doSetValue(PeriodPreselectorOptionData option) {
        // An option missing a name or a type is treated like null and clears both inner fields.
        if (option == null || option.getName() == null || option.getType() == null) {
            periodField.setValue(null);
            optionField.setValue(null);
        } else {
            optionField.setValue(option);
            periodField.setValue(option.getPeriod());
        }
    }

    @Override
    protected void onValidationChanged() {
        periodField.setValidationErrors(validationErrors);
        optionField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return optionField.resolveFocusableElement();
    }

    @Override
    protected String resolveSizeClass(FieldSize size) {
        return null;
    }

    /**
     * Swaps the field and its view widget in place: the widget to show is inserted at the hidden
     * widget's position, then the hidden one is removed. If the widget to hide is not in the
     * panel, as when the field is already in the requested state, nothing changes.
     */
    private void setReadOnly(Field<?> field, boolean readOnly) {
        if (field != null) {
            Widget widgetToShow = readOnly ? field.getViewWidget() : field;
            Widget widgetToHide = readOnly ? field : field.getViewWidget();
            int index = panel.getWidgetIndex(widgetToHide);
            if (index > -1) {
                panel.insert(widgetToShow, index);
                panel.remove(widgetToHide);
            }
        }
    }
}
