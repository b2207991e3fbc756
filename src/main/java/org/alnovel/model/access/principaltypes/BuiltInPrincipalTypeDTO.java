package org.alnovel.model.access.principaltypes;

import org.alnovel.model.Bean;

public class BuiltInPrincipalTypeDTO extends Bean {

    private static final long serialVersionUID = 1L;

}
