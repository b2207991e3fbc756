/*
 * JPA entity for an import of records tied to one record type. It reports its import type as
 * RECORDS_IMPORT.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.imports.ImportType;

/**
 * An import of records of a type
 */
@Entity
@DiscriminatorValue("RECORD")
public class RecordImportedFile extends ImportedFile {

    private static final long serialVersionUID = 1L;

    /**
     * Lazily loaded record type, linked by the record_type_id column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "record_type_id")
    private RecordType type;

    public RecordType getType() {
        return type;
    }

    public void setType(final RecordType type) {
        this.type = type;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.RECORDS_IMPORT;
    }

}
