/*
 * Extends the common imported file with the record type whose records are imported. The type can
 * be reached through its getter and setter and through the TYPE property bound to them, and it is
 * null until set.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * An import of records of a type
 */
public class RecordImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordImportedFileDTO> TYPE = new BasicProperty<>(RecordImportedFileDTO.class, "type", RecordTypeVO.class, RecordImportedFileDTO::getType, RecordImportedFileDTO::setType);

    private RecordTypeVO type;

    public RecordTypeVO getType() {
        return type;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }
}
