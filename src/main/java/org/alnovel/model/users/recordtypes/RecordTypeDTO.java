package org.alnovel.model.users.recordtypes;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * The data of record type that is saved
 */
public abstract class RecordTypeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = -1241970697L;
}
