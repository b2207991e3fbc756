package org.alnovel.model.users.recordtypes;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of record type
 */
public class RecordTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 827638910L;
}
