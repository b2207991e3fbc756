package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

/**
 * Base class for the input fields of forms. A field has a label, may be bound to a property of a
 * bean, which follows its value, shows validation errors and has a read-only view widget.
 */
public abstract class Field<T> extends Composite implements HasChangeHandlers, Focusable {

    /**
     * Where the label is placed, relative to the field
     */
    public enum LabelPosition {
        LEFT, ABOVE, HIDDEN
    }

    /**
     * When set, change events come only from {@link #fireChangeEvent()}, and not from the native
     * change events of inner inputs
     */
    protected boolean delegateNestedChangeHandlers;
    protected List<String> validationErrors = new ArrayList<>();

    private String label;
    private FieldLabel labelWidget;
    private LabelPosition labelPosition = LabelPosition.LEFT;
    private Widget detailsWidget;
    private boolean required;
    private boolean readOnly;
    private boolean enabled = true;
    private String name;
    private Bean boundBean;
    private Property<?, ?> boundProperty;
    private boolean boundAsSingleton;
    private HandlerRegistration bindingRegistration;
    private Widget viewWidget;
    private boolean useValueForViewWidget;
    private Object valueForViewWidget;
    private FieldSize size;
    private TableFlowPanel.WidgetData widgetData;
    private boolean acceptNestedValidationErrors;

    protected Field() {
    }

    protected Field(final String label) {
        setLabel(label);
    }

    @Override
    public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
        if (delegateNestedChangeHandlers) {
            return addHandler(handler, ChangeEvent.getType());
        }
        return addDomHandler(handler, ChangeEvent.getType());
    }

    public HandlerRegistration addKeyDownHandler(final KeyDownHandler handler) {
        return addDomHandler(handler, KeyDownEvent.getType());
    }

    public HandlerRegistration addKeyPressHandler(final KeyPressHandler handler) {
        return addDomHandler(handler, KeyPressEvent.getType());
    }

    public HandlerRegistration addKeyUpHandler(final KeyUpHandler handler) {
        return addDomHandler(handler, KeyUpEvent.getType());
    }

    /**
     * Binds the field to the given property of the bean: the field shows the property value, and
     * each change of the field is written to the bean
     */
    public void bind(final Bean bean, final Property<? super T, ? extends Bean> property) {
        unbind();
        this.boundBean = bean;
        this.boundProperty = property;
        this.boundAsSingleton = false;
        if (name == null && property != null) {
            name = property.getName();
        }
        if (bean != null && property != null) {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            final T value = (T) bean.get((Property) property);
            setValue(value);
            bindingRegistration = addChangeHandler(event -> updateBoundValue());
        }
    }

    /**
     * Binds the field, which holds a single value, to a property with a set of values: the set has
     * the field value as its only element
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void bindSingleton(final Bean bean, final Property<Set<T>, ? extends Bean> property) {
        unbind();
        this.boundBean = bean;
        this.boundProperty = (Property) property;
        this.boundAsSingleton = true;
        if (name == null && property != null) {
            name = property.getName();
        }
        if (bean != null && property != null) {
            final Set<T> values = bean.get(property);
            setValue(CollectionHelper.first(values));
            bindingRegistration = addChangeHandler(event -> updateBoundValue());
        }
    }

    /**
     * Sets the value to null
     */
    /**
     * Returns whether the field can take the focus now: it is enabled, editable and shown
     */
    public boolean canReceiveFocus() {
        return enabled && !readOnly && isAttached() && isVisible() && resolveFocusableElement() != null;
    }

    public void clear() {
        setValue(null);
    }

    /**
     * Sets the value to null, also on the bound bean
     */
    public void clearAndUpdate() {
        clear();
        updateBoundValue();
    }

    /**
     * Fires a change event from this field, as when the user changed it
     */
    public void fireChangeEvent() {
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), this);
    }

    public Bean getBoundBean() {
        return boundBean;
    }

    @SuppressWarnings("unchecked")
    public Property<? super T, ?> getBoundProperty() {
        return (Property<? super T, ?>) boundProperty;
    }

    public Widget getDetailsWidget() {
        return detailsWidget;
    }

    /**
     * Returns the position data of the field in the panel it was added to, or null
     */
    public TableFlowPanel.WidgetData getWidgetData() {
        return widgetData;
    }

    public String getLabel() {
        return label;
    }

    public LabelPosition getLabelPosition() {
        return labelPosition;
    }

    /**
     * Returns the widget showing the label
     */
    public FieldLabel getLabelWidget() {
        if (labelWidget == null) {
            labelWidget = new FieldLabel(label);
            labelWidget.setRequired(required);
        }
        return labelWidget;
    }

    /**
     * Returns the name of the field, which is the bound property's name, unless set
     */
    public String getName() {
        return name;
    }

    public FieldSize getSize() {
        return size;
    }

    public int getTabIndex() {
        final Focusable focusable = resolveFocusableElement();
        return focusable == null ? -1 : focusable.getTabIndex();
    }

    public List<String> getValidationErrors() {
        return Collections.unmodifiableList(validationErrors);
    }

    /**
     * Returns the value of the field
     */
    public abstract T getValue();

    /**
     * Returns the widget that shows the value when the field is read-only
     */
    public Widget getViewWidget() {
        if (viewWidget == null) {
            viewWidget = initViewWidget();
            final String style = getViewWidgetReadOnlyStyle();
            if (style != null) {
                viewWidget.addStyleName(style);
            }
            updateViewWidget();
        }
        return viewWidget;
    }

    public boolean hasValidationErrors() {
        return !validationErrors.isEmpty();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public void setAccessKey(final char key) {
        final Focusable focusable = resolveFocusableElement();
        if (focusable != null) {
            focusable.setAccessKey(key);
        }
    }

    public void setDetailsWidget(final Widget detailsWidget) {
        this.detailsWidget = detailsWidget;
        final Widget parent = getParent();
        if (parent != null) {
            final FieldsPanel panel = findFieldsPanel();
            if (panel != null) {
                panel.onDetailsWidgetChanged(this);
            }
        }
    }

    /**
     * Enables or disables the input of the field
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        final Focusable focusable = resolveFocusableElement();
        if (focusable instanceof FocusWidget) {
            ((FocusWidget) focusable).setEnabled(enabled);
        } else if (focusable instanceof Field<?>) {
            ((Field<?>) focusable).setEnabled(enabled);
        }
        setStyleDependentName("disabled", !enabled);
    }

    public void setFocus(final boolean focused) {
        final Focusable focusable = resolveFocusableElement();
        if (focusable != null) {
            focusable.setFocus(focused);
        }
    }

    /**
     * Sets whether the errors of nested properties, such as <code>name.part</code>, are shown as
     * errors of this field
     */
    public void setAcceptNestedValidationErrors(final boolean acceptNestedValidationErrors) {
        this.acceptNestedValidationErrors = acceptNestedValidationErrors;
    }

    public void setLabel(final MessageKey label) {
        setLabel(message(label));
    }

    public void setLabel(final String label) {
        this.label = label;
        if (labelWidget != null) {
            labelWidget.setText(label);
        }
    }

    public void setLabelPosition(final LabelPosition labelPosition) {
        this.labelPosition = labelPosition == null ? LabelPosition.LEFT : labelPosition;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Sets whether the field is shown by its view widget instead of its input. In a form, the form
     * swaps them.
     */
    public void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
        final FieldsPanel panel = findFieldsPanel();
        if (panel != null) {
            panel.setReadOnly(this, readOnly);
        }
    }

    public void setRequired(final boolean required) {
        this.required = required;
        if (labelWidget != null) {
            labelWidget.setRequired(required);
        }
    }

    public void setSize(final FieldSize size) {
        if (this.size != null) {
            final String old = resolveSizeClass(this.size);
            if (old != null) {
                removeStyleName(old);
            }
        }
        this.size = size;
        if (size != null) {
            final String style = resolveSizeClass(size);
            if (style != null) {
                addStyleName(style);
            }
        }
    }

    public void setTabIndex(final int index) {
        final Focusable focusable = resolveFocusableElement();
        if (focusable != null) {
            focusable.setTabIndex(index);
        }
    }

    /**
     * Shows the given errors, or none for an empty or null list
     */
    /**
     * Sets the position data of the field in the panel it is added to
     */
    public void setWidgetData(final TableFlowPanel.WidgetData widgetData) {
        this.widgetData = widgetData;
    }

    public void setValidationErrors(final List<String> errors) {
        validationErrors = errors == null ? new ArrayList<>() : new ArrayList<>(errors);
        if (labelWidget != null) {
            labelWidget.setErrors(validationErrors);
        }
        setStyleDependentName("invalid", hasValidationErrors());
        onValidationChanged();
    }

    /**
     * Shows the errors of the given validation for this field's name, returning whether there are
     */
    public boolean setValidationResult(final ValidationResult validation) {
        final List<String> errors = new ArrayList<>();
        if (validation != null && name != null) {
            errors.addAll(validation.getPropertyErrors(name));
            errors.addAll(validation.getCustomFieldErrors(name));
            if (acceptNestedValidationErrors) {
                for (final Map.Entry<String, List<String>> entry : validation.getPropertyErrors().entrySet()) {
                    if (entry.getKey().startsWith(name + ".")) {
                        errors.addAll(entry.getValue());
                    }
                }
            }
        }
        setValidationErrors(errors);
        return !errors.isEmpty();
    }

    /**
     * Sets the value, without firing a change event
     */
    public void setValue(final T value) {
        doSetValue(value);
        if (viewWidget != null) {
            updateViewWidget();
        }
    }

    /**
     * Makes the view widget show the given value instead of the field's own
     */
    public void setValueForViewWidget(final Object value) {
        useValueForViewWidget = true;
        valueForViewWidget = value;
        if (viewWidget != null) {
            updateViewWidget();
        }
    }

    /**
     * Updates the view widget with the current value
     */
    @SuppressWarnings("unchecked")
    public void updateViewWidget() {
        if (viewWidget != null) {
            updateViewWidget(viewWidget, useValueForViewWidget ? (T) valueForViewWidget : getValue());
        }
    }

    /**
     * Returns a change handler which fires this field's change event, for changes of inner widgets
     */
    protected ChangeHandler defaultChangeHandler() {
        return event -> {
            if (event == null || event.getSource() != Field.this) {
                fireChangeEvent();
            }
        };
    }

    /**
     * Returns a handler marking the field as focused
     */
    protected BlurHandler defaultBlurHandler() {
        return (BlurEvent event) -> removeStyleDependentName("focused");
    }

    /**
     * Returns a handler marking the field as focused
     */
    protected FocusHandler defaultFocusHandler() {
        return (FocusEvent event) -> addStyleDependentName("focused");
    }

    /**
     * Sets the value in the inner widgets
     */
    protected abstract void doSetValue(T value);

    /**
     * Returns the style added to the view widget
     */
    protected String getViewWidgetReadOnlyStyle() {
        return "readOnlyField";
    }

    /**
     * Creates the view widget. By default, an HTML.
     */
    protected Widget initViewWidget() {
        return new HTML();
    }

    /**
     * Returns the translated message for the given key
     */
    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    /**
     * Called after the validation errors change
     */
    protected void onValidationChanged() {
    }

    /**
     * Returns the inner element that takes the focus
     */
    protected abstract Focusable resolveFocusableElement();

    /**
     * Returns the style name for the given size
     */
    protected String resolveSizeClass(final FieldSize size) {
        return size == null ? null : "fieldSize-" + size.name().toLowerCase();
    }

    /**
     * Sets the text of a view widget, showing an empty text as a blank space
     */
    protected void setViewWidgetText(final Widget viewWidget, final String text) {
        if (viewWidget instanceof HasHTML) {
            ((HasHTML) viewWidget).setHTML(StringHelper.isBlank(text) ? "&nbsp;" : text);
        } else if (viewWidget instanceof HasText) {
            ((HasText) viewWidget).setText(text);
        }
    }

    /**
     * Shows the value in the view widget. By default, the formatted value.
     */
    protected void updateViewWidget(final Widget viewWidget, final T value) {
        setViewWidgetText(viewWidget, value == null ? null : formatForView(value));
    }

    private static String formatForView(final Object value) {
        if (value instanceof String) {
            return EncodeHelper.newLinesToBr((String) value);
        }
        return ClientFormatter.getInstance().format(value);
    }

    private FieldsPanel findFieldsPanel() {
        Widget parent = getParent();
        while (parent != null) {
            if (parent instanceof FieldsPanel) {
                return (FieldsPanel) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Stops writing the changes of the field to the bound bean
     */
    public void unbind() {
        if (bindingRegistration != null) {
            bindingRegistration.removeHandler();
            bindingRegistration = null;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void updateBoundValue() {
        if (boundBean == null || boundProperty == null) {
            return;
        }
        final T value = getValue();
        if (boundAsSingleton) {
            boundBean.set((Property) boundProperty, value == null ? null : CollectionHelper.asSet(value));
        } else {
            boundBean.set((Property) boundProperty, value);
        }
    }
}
