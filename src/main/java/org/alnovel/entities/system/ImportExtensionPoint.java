/*
 * Defines an extension point for imports, stored with discriminator IMPORT in the shared
 * extension_points table. It keeps the events it reacts to and the import types it covers. Each is
 * a set of enum names in its own table keyed by extension_point_id. getEvents fulfils the abstract
 * method of ExtensionPoint by returning the event set.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;

import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointEvent;
import org.alnovel.model.system.imports.ImportType;

/**
 * An extension point run on imports of some types
 */
@Entity
@DiscriminatorValue("IMPORT")
public class ImportExtensionPoint extends ExtensionPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Each event is stored by its enum name in import_extension_point_events. The set starts
     * empty, not null.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "import_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<ImportExtensionPointEvent> events = new HashSet<ImportExtensionPointEvent>();

    /**
     * Each type is stored by its enum name in import_extension_point_types. Being a set, it holds
     * each type at most once.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "import_extension_point_types", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "import_type")
    private Set<ImportType> importTypes = new HashSet<ImportType>();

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

    /**
     * Sets the nature so that the non-nullable nature column is filled for every new instance.
     * When the persistence provider builds an instance through this constructor, the loaded value
     * then overwrites it.
     */
    public ImportExtensionPoint() {
        setNature(ExtensionPointNature.IMPORT);
    }

}
