/*
 * Keeps a configuration DTO's sets of defined and locked property names in step with two
 * checkboxes for a single property. Each toggle copies the current set, adds or removes the
 * property name, writes the copy back through dto.set and refreshes both tooltips. Other widgets
 * can follow the define box through addDefineValueChangeHandler or read isDefined.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;

/**
 * Shown beside a configuration property: whether this configuration defines the property or
 * inherits it from its parent, and whether it locks the property for the configurations below it.
 * The global default defines every property, so it only offers the lock. A property locked in the
 * parent can't be defined.
 */
public class ConfigurationPropertyInheritanceControl extends Composite {

    /**
     * The same DTO held by the ConfigurationData passed in; both handlers write into it.
     */
    private final ConfigurationDTO dto;
    /**
     * Used as the key in both the defined and the locked name sets.
     */
    private final String propertyName;
    private CheckBox define;
    private CheckBox lock;

    public ConfigurationPropertyInheritanceControl(final ConfigurationData data, final Property<?, ?> property) {
        this.dto = data.getDto();
        this.propertyName = property.getName();
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("inheritanceControl");

        define = new CheckBox();
        // The global default counts as defining the property, whatever its defined set holds.
        define.setValue(data.isGlobalDefault() || names(dto.getDefinedProperties()).contains(propertyName));
        // For the global default the box is hidden rather than disabled, so it still reports true
        // through isDefined.
        define.setVisible(!data.isGlobalDefault());
        final ConfigurationDTO inherited = data.getInheritedDTO();
        // Disabled only when the parent's locked set holds this name; with no inherited DTO it
        // stays enabled.
        define.setEnabled(inherited == null || !names(inherited.getLockedProperties()).contains(propertyName));
        define.addValueChangeHandler(event -> {
            // Works on a copy, so the DTO's set is replaced whole through dto.set rather than
            // changed in place.
            final Set<String> defined = names(dto.getDefinedProperties());
            // A null event value counts as unchecked and removes the name.
            if (Boolean.TRUE.equals(event.getValue())) {
                defined.add(propertyName);
            } else {
                defined.remove(propertyName);
            }
            // Example: defined {a, b} and property c checked gives {a, b, c} as the new
            // DEFINED_PROPERTIES; unchecking b instead gives {a}.
            dto.set(ConfigurationDTO.DEFINED_PROPERTIES, defined);
            updateTitles();
        });
        panel.add(define);

        lock = new CheckBox();
        lock.setStyleName("lock");
        lock.setValue(names(dto.getLockedProperties()).contains(propertyName));
        lock.addValueChangeHandler(event -> {
            // The same copy-and-replace as for the defined set, applied to LOCKED_PROPERTIES.
            final Set<String> locked = names(dto.getLockedProperties());
            if (Boolean.TRUE.equals(event.getValue())) {
                locked.add(propertyName);
            } else {
                locked.remove(propertyName);
            }
            dto.set(ConfigurationDTO.LOCKED_PROPERTIES, locked);
            updateTitles();
        });
        panel.add(lock);
        // Run once here so the tooltips match the initial checkbox states before any change.
        updateTitles();
        initWidget(panel);
    }

    /**
     * The handler receives whether the property is now defined
     */
    public HandlerRegistration addDefineValueChangeHandler(final ValueChangeHandler<Boolean> handler) {
        // The handler is added to the define checkbox itself; the constructor's setValue call
        // fires no event, so it sees only later changes.
        return define.addValueChangeHandler(handler);
    }

    public boolean isDefined() {
        // A null checkbox value reads as not defined.
        return Boolean.TRUE.equals(define.getValue());
    }

    private Set<String> names(final Set<String> names) {
        // Returns a fresh mutable set, empty for null, so callers can add and remove without
        // touching the DTO's own set.
        return names == null ? new HashSet<>() : new HashSet<>(names);
    }

    private void updateTitles() {
        // The define tooltip is empty while the property is defined and shows the not-defined
        // message otherwise.
        define.setTitle(isDefined() ? "" : Translation.message(SystemKeys.Configurations.PROPERTY_NOT_DEFINED));
        lock.setTitle(Translation.message(Boolean.TRUE.equals(lock.getValue()) ? SystemKeys.Configurations.PROPERTY_LOCKED : SystemKeys.Configurations.PROPERTY_UNLOCKED));
    }
}
