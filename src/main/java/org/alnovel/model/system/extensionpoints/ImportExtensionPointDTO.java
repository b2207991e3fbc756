/*
 * Holds the settings of an import extension point: the ImportExtensionPointEvent values it reacts
 * to and the ImportType values it covers, added to what ExtensionPointDTO holds. The EVENTS and
 * IMPORT_TYPES constants pair each field name and element class with method references to its
 * getter and setter, so property-based code can read and write both sets by constant.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.system.imports.ImportType;

/**
 * An extension point on imports
 */
public class ImportExtensionPointDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<ImportExtensionPointEvent, ImportExtensionPointDTO> EVENTS = new SetProperty<>(ImportExtensionPointDTO.class, "events", ImportExtensionPointEvent.class, ImportExtensionPointDTO::getEvents, ImportExtensionPointDTO::setEvents);
    public static final SetProperty<ImportType, ImportExtensionPointDTO> IMPORT_TYPES = new SetProperty<>(ImportExtensionPointDTO.class, "importTypes", ImportType.class, ImportExtensionPointDTO::getImportTypes, ImportExtensionPointDTO::setImportTypes);

    /**
     * Starts as an empty set, so a new object reports no events instead of null; importTypes has
     * no initializer and starts null.
     */
    private Set<ImportExtensionPointEvent> events = new HashSet<>();
    private Set<ImportType> importTypes;

    public Set<ImportExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<ImportType> getImportTypes() {
        return importTypes;
    }

    public void setEvents(final Set<ImportExtensionPointEvent> events) {
        this.events = events;
    }

    public void setImportTypes(final Set<ImportType> importTypes) {
        this.importTypes = importTypes;
    }
}
