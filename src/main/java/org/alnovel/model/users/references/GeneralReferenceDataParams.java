package org.alnovel.model.users.references;

import org.alnovel.model.Bean;

/**
 * Parameters for general reference data
 */
public class GeneralReferenceDataParams extends Bean {

    private static final long serialVersionUID = 987192857L;
}
