/*
 * Dropdown selection field: a focusable container shows the current display text and a dropdown
 * icon, and a click toggles a popup with the option list made by the subclass. Options are built
 * from raw values through an OptionResolver. Each public change to the option set (set, add,
 * remove, clear) is followed by updateLabel, which refreshes the shown text and the view widget.
 * setOptions can also keep values already held by the bound bean that are not among the offered
 * values, adding them as options styled "disabled". An information label below the container is
 * shown only for non-blank text.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ScrollPreventingFocusableFlowPanel;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Abstract field that behaves like a selection field but has more options (like alignment and so on)
 * 
 */
public abstract class AbstractSelectionField<DataType, FieldType> extends AbstractFieldWithOptionList<DataType, FieldType> {

    private HTML display;
    private Label information;
    private Image icon;
    protected ScrollPreventingFocusableFlowPanel container;
    /**
     * Stored with a wildcard input type and cast to an Object input wherever options are built.
     */
    private OptionResolver<DataType, ?> optionResolver = ValueOptionResolver.getInstance();
    /**
     * When non-null it replaces the subclass display text in updateLabel.
     */
    private String forcedDisplay;
    /**
     * When true, setOptions keeps bound-bean values that are missing from the offered values, as
     * disabled options.
     */
    private boolean allowInvalidPreselectedValues;

    public AbstractSelectionField() {
        super();
        FlowPanel wrapper = new FlowPanel();

        container = new ScrollPreventingFocusableFlowPanel();
        container.setStylePrimaryName("selectionField");
        container.addFocusHandler(defaultFocusHandler());
        container.addBlurHandler(defaultBlurHandler());
        container.addClickHandler(event -> {
            togglePopup();
        });
        wrapper.add(container);

        getPopup().addStyleName("selectionField-popup");
        // Clicks on the container do not count as outside clicks for auto-hide, so togglePopup
        // alone decides whether the popup closes.
        getPopup().getPopup().addAutoHidePartner(container.getElement());
        initWidget(wrapper);

        display = new HTML();
        display.setStylePrimaryName("selectionLabel");
        container.add(display);

        FlowPanel iconContainer = new FlowPanel();
        iconContainer.setStylePrimaryName("selectionIconContainer");
        icon = ImageHelper.image(Icon.SELECTION_DROPDOWN);
        icon.setStylePrimaryName("selectionIcon");
        iconContainer.add(icon);
        container.add(iconContainer);

        information = new Label();
        information.setStyleName("selectionInformation");
        information.setVisible(false);
        wrapper.add(information);

        initOptionList(initOptionList());
    }

    public void add(final Collection<Option<DataType>> options) {
        optionList.add(options);
        updateLabel();
    }

    public void addOptions(final Collection<?> values) {
        add(createOptions(values));
    }

    public void clearOptions() {
        optionList.clear();
        updateLabel();
    }

    public List<Option<DataType>> getAll() {
        return optionList.getAll();
    }

    public OptionResolver<DataType, ?> getOptionResolver() {
        return optionResolver;
    }

    public List<DataType> getOptions() {
        // Options with a null value, such as an empty entry, are left out of the result.
        final List<Option<DataType>> options = getAll();
        final List<DataType> values = new ArrayList<DataType>(options.size());
        for (final Option<DataType> option : options) {
            final DataType value = option.getValue();
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public boolean isSelected(final DataType value) {
        // A value that is not in the list gives false, just like an unselected one.
        final Option<DataType> option = optionList.get(value);
        if (option != null && option.isSelected()) {
            return true;
        }
        return false;
    }

    public void removeOptions(final Collection<DataType> values) {
        optionList.remove(values);
        updateLabel();
    }

    public void set(final Collection<Option<DataType>> options) {
        optionList.set(options);
        updateLabel();
    }

    public void setAllowInvalidPreselectedValues(boolean allowInvalidPreselectedValues) {
        this.allowInvalidPreselectedValues = allowInvalidPreselectedValues;
    }

    public void setDisplaySize(final String width) {
        container.setWidth(width);
    }

    public void setForcedDisplay(final String forcedDisplay) {
        this.forcedDisplay = forcedDisplay;
        updateLabel();
    }

    public void setInformationText(final String text) {
        information.setVisible(StringHelper.isNotBlank(text));
        information.setText(text);
    }

    public void setOptionResolver(final OptionResolver<DataType, ?> optionResolver) {
        this.optionResolver = optionResolver;
    }

    public void setOptions(final Collection<?> values) {
        // A new mutable list is used for empty input because createOptions returns an immutable
        // empty list and preselected options may be appended below.
        final List<Option<DataType>> options = CollectionHelper.isEmpty(values) ? new ArrayList<Option<DataType>>()
                : createOptions(values);
        if (allowInvalidPreselectedValues && getBoundProperty() != null && getBoundBean() != null) {
            final Object value = getBoundBean().get(getBoundProperty());
            if (value != null) {
                @SuppressWarnings("unchecked")
                final OptionResolver<DataType, Object> resolver = (OptionResolver<DataType, Object>) optionResolver;
                @SuppressWarnings("unchecked")
                final Collection<Object> preselected = value instanceof Collection ? (Collection<Object>) value : Arrays.asList(value);
                preselected.stream().filter(v -> values == null || !values.contains(v)).forEach(v -> {
                    Option<DataType> opt = resolver.resolveOption(v);
                    opt.setStyleName("disabled");
                    options.add(opt);
                });
            }
        }
        // Hook for subclasses to adjust the final option list before it is applied; the default
        // does nothing.
        this.preProcessOptions(options, values);
        set(options);
    }

    @Override
    public void showPopup() {
        // With no options the popup is not opened; otherwise the field takes focus first.
        if (CollectionHelper.isNotEmpty(getAll())) {
            setFocus(true);
            super.showPopup();
        }
    }

    protected HTML getDisplay() {
        return display;
    }

    protected abstract String getDisplayText();

    protected abstract OptionList<DataType> initOptionList();

    @Override
    protected void onValidationChanged() {
        if (hasValidationErrors()) {
            container.addStyleDependentName("invalid");
        } else {
            container.removeStyleDependentName("invalid");
        }
    }

    protected void preProcessOptions(List<Option<DataType>> options, Collection<?> availableOptions) {

    }

    @Override
    protected Focusable resolveFocusableElement() {
        return container;
    }

    protected void updateLabel() {
        // A forced display wins over getDisplayText; null or empty text renders a non-breaking
        // space so the label still shows a blank.
        String toDisplay = ObjectHelper.defaultValue(forcedDisplay, getDisplayText());
        if (toDisplay == null || toDisplay.length() == 0) {
            display.setHTML("&nbsp;");
        } else {
            display.setHTML(toDisplay);
        }

        updateViewWidget();
    }

    @SuppressWarnings("unchecked")
    private <E> List<Option<DataType>> createOptions(final Collection<E> values) {
        // Null or empty input gives an immutable empty list, so callers must not add to it.
        if (CollectionHelper.isEmpty(values)) {
            return Collections.emptyList();
        }

        final List<Option<DataType>> options = new ArrayList<Option<DataType>>(values.size());

        final OptionResolver<DataType, Object> optionResolver = (OptionResolver<DataType, Object>) this.optionResolver;
        for (final Object value : values) {
            options.add(optionResolver.resolveOption(value));
        }
        return options;
    }
}
