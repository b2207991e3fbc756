package org.alnovel.model.access.tokens;

import org.alnovel.model.Bean;

public class NFCDeviceActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

}
