/*
 * Extends ExtensionPointWithGroupData with an ordered list of record types, so the editing data
 * for a record extension point carries both groups and record types.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data to edit an extension point on records
 */
public class RecordExtensionPointData extends ExtensionPointWithGroupData {

    private static final long serialVersionUID = 1L;

    private List<RecordTypeVO> recordTypes;

    public List<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
    }
}
