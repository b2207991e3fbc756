/*
 * Adds to the common import data the list of record types an import can use, stored as the
 * reference passed to the setter.
 */
package org.alnovel.model.system.imports;

import java.util.List;

import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data of an import of records
 */
public class RecordImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    private List<RecordTypeVO> types;

    public List<RecordTypeVO> getTypes() {
        return types;
    }

    public void setTypes(final List<RecordTypeVO> types) {
        this.types = types;
    }
}
