package org.alnovel.model.access.principaltypes;

import org.alnovel.model.Bean;

public class CustomFieldPrincipalTypeData extends Bean {

    private static final long serialVersionUID = 1L;

}
