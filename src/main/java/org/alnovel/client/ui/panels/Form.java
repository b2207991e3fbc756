package org.alnovel.client.ui.panels;

import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;

/**
 * A {@link FieldsPanel} editing a bean: its fields are bound to the bean's properties
 */
public class Form<B extends Bean> extends FieldsPanel {

    protected B model;

    public Form(final B model) {
        this(model, false);
    }

    public Form(final B model, final int columns, final int widgetColumns, final boolean showDetailsColumn) {
        super(columns, widgetColumns, showDetailsColumn);
        this.model = model;
    }

    public Form(final B model, final boolean showDetailsColumn) {
        super(showDetailsColumn);
        this.model = model;
    }

    /**
     * Adds an action button which runs the given action with the model, returning the button
     */
    public ActionButton addAction(final String label, final Consumer<B> action) {
        return addAction(label, action, ActionPanel.Position.RIGHT);
    }

    public ActionButton addAction(final String label, final Consumer<B> action, final ActionPanel.Position position) {
        final ActionButton button = new ActionButton(label);
        button.addClickHandler(event -> action.accept(getModel()));
        addAction(button, position);
        return button;
    }

    /**
     * Binds the field to the property of the model with the given name, returning the field
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <F extends Field<?>> F bind(final String propertyName, final F field) {
        final Property property = model == null ? null : model.property(propertyName);
        if (property == null) {
            throw new IllegalArgumentException("Unknown property: " + propertyName);
        }
        ((Field) field).bind(model, property);
        return field;
    }

    /**
     * Binds the field to the given property of the model, returning the field. The property may
     * belong to a subclass of the model's declared type, when the model is of that subclass.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <F extends Field<?>> F bind(final Property<?, ?> property, final F field) {
        ((Field) field).bind(model, property);
        return field;
    }

    /**
     * Binds the field, which holds a single value, to a property with a set of values
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T, F extends Field<T>> F bindSingleton(final Property<Set<T>, ?> property, final F field) {
        ((Field) field).bindSingleton(model, property);
        return field;
    }

    public B getModel() {
        return model;
    }

    /**
     * Replaces the model, binding the fields bound to the previous one to the new one
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setModel(final B model) {
        final B previous = this.model;
        this.model = model;
        for (final Field<?> field : getFields()) {
            if (previous != null && field.getBoundBean() == previous && field.getBoundProperty() != null) {
                ((Field) field).bind(model, field.getBoundProperty());
            }
        }
    }
}
