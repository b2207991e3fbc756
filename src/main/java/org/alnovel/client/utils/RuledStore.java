package org.alnovel.client.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.Property;

/**
 * Holds the boolean flags of a list of elements, one per column property, with rules that enable
 * or disable a flag according to the value of another flag of the same element. A disabled flag
 * is always false. Each change of a flag's value or state is passed to the registered handlers.
 */
public class RuledStore<E> {

    /**
     * Receives each change of a flag of an element: its value, and whether it is enabled and read
     * only
     */
    public abstract class RuledStorePropertyChangedHandler {

        public abstract void onPropertyChange(E element, Property<?, ? super E> property, Object value, boolean isEnabled, boolean isReadOnly);
    }

    private static class Rule<E> {
        private final Property<Boolean, ? super E> source;
        private final boolean sourceValue;
        private final Property<Boolean, ? super E> target;
        private final boolean enabled;
        private final boolean readOnly;

        private Rule(final Property<Boolean, ? super E> source, final boolean sourceValue, final Property<Boolean, ? super E> target,
                final boolean enabled, final boolean readOnly) {
            this.source = source;
            this.sourceValue = sourceValue;
            this.target = target;
            this.enabled = enabled;
            this.readOnly = readOnly;
        }
    }

    private static class State {
        private boolean enabled = true;
        private boolean readOnly;
        private boolean fixedReadOnly;
    }

    private final List<RuledStorePropertyChangedHandler> handlers = new ArrayList<>();
    private final List<Rule<E>> rules = new ArrayList<>();
    private List<E> values = new ArrayList<>();
    private List<Property<Boolean, ? super E>> columns = new ArrayList<>();
    private final Map<E, Map<Property<Boolean, ? super E>, State>> states = new IdentityHashMap<>();

    /**
     * Adds a rule: when the source flag of an element gets the source value, its target flag gets
     * the given enabled and read only states
     */
    public void addEnableRule(final Property<Boolean, ? super E> source, final boolean sourceValue, final Property<Boolean, ? super E> target,
            final boolean enabled, final boolean readOnly) {
        rules.add(new Rule<>(source, sourceValue, target, enabled, readOnly));
    }

    public void addPropertyChangeHandler(final RuledStorePropertyChangedHandler handler) {
        handlers.add(handler);
    }

    /**
     * Returns, per column, how many elements have the flag set
     */
    public Map<Property<Boolean, ? super E>, Integer> getCounter() {
        final Map<Property<Boolean, ? super E>, Integer> counter = new LinkedHashMap<>();
        for (final Property<Boolean, ? super E> column : columns) {
            int count = 0;
            for (final E element : values) {
                if (Boolean.TRUE.equals(column.get(element))) {
                    count++;
                }
            }
            counter.put(column, count);
        }
        return counter;
    }

    public List<E> getValues() {
        return values;
    }

    /**
     * Sets the elements and their flag columns, applies the rules to their current values and
     * passes the state of every flag to the handlers
     */
    public void initValues(final List<E> values, final List<Property<Boolean, ? super E>> columns) {
        this.values = new ArrayList<>(values);
        this.columns = new ArrayList<>(columns);
        states.clear();
        for (final E element : this.values) {
            final Map<Property<Boolean, ? super E>, State> elementStates = new HashMap<>();
            for (final Property<Boolean, ? super E> column : this.columns) {
                elementStates.put(column, new State());
            }
            states.put(element, elementStates);
        }
        for (final E element : this.values) {
            for (final Property<Boolean, ? super E> column : this.columns) {
                applyRules(element, column);
            }
        }
        for (final E element : this.values) {
            for (final Property<Boolean, ? super E> column : this.columns) {
                fire(element, column);
            }
        }
    }

    /**
     * Enables or disables a flag of an element. Disabling it clears it.
     */
    public void setEnabled(final E element, final Property<Boolean, ? super E> property, final boolean enabled) {
        final State state = state(element, property);
        state.enabled = enabled;
        if (!enabled) {
            property.set(element, false);
            applyRules(element, property);
        }
        fire(element, property);
    }

    /**
     * Makes a flag of an element read only, or editable again, regardless of the rules
     */
    public void setReadOnlyValue(final E element, final Property<Boolean, ? super E> property, final boolean readOnly) {
        state(element, property).fixedReadOnly = readOnly;
        fire(element, property);
    }

    /**
     * Sets the value of a flag of an element, applying the rules that depend on it
     */
    public void setValue(final E element, final Property<Boolean, ? super E> property, final Boolean value) {
        property.set(element, Boolean.TRUE.equals(value));
        applyRules(element, property);
        fire(element, property);
    }

    private void applyRules(final E element, final Property<Boolean, ? super E> source) {
        final boolean value = Boolean.TRUE.equals(source.get(element));
        for (final Rule<E> rule : rules) {
            if (!rule.source.equals(source) || rule.sourceValue != value) {
                continue;
            }
            final State state = state(element, rule.target);
            state.enabled = rule.enabled;
            state.readOnly = rule.readOnly;
            if (!rule.enabled && Boolean.TRUE.equals(rule.target.get(element))) {
                // A disabled flag is cleared, which may in turn trigger the rules depending on it
                rule.target.set(element, false);
                applyRules(element, rule.target);
            }
            fire(element, rule.target);
        }
    }

    private void fire(final E element, final Property<Boolean, ? super E> property) {
        final State state = state(element, property);
        final Boolean value = property.get(element);
        for (final RuledStorePropertyChangedHandler handler : handlers) {
            handler.onPropertyChange(element, property, Boolean.TRUE.equals(value), state.enabled, state.readOnly || state.fixedReadOnly);
        }
    }

    private State state(final E element, final Property<Boolean, ? super E> property) {
        Map<Property<Boolean, ? super E>, State> elementStates = states.get(element);
        if (elementStates == null) {
            elementStates = new HashMap<>();
            states.put(element, elementStates);
        }
        State state = elementStates.get(property);
        if (state == null) {
            state = new State();
            elementStates.put(property, state);
        }
        return state;
    }
}
