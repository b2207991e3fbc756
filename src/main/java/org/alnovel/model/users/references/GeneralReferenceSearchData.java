package org.alnovel.model.users.references;

import org.alnovel.model.Bean;

/**
 * What is needed to show general reference search
 */
public class GeneralReferenceSearchData extends Bean {

    private static final long serialVersionUID = -232569657L;
}
