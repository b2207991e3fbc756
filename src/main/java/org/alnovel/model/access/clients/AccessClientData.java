package org.alnovel.model.access.clients;

import org.alnovel.model.Bean;

public class AccessClientData extends Bean {

    private static final long serialVersionUID = 1L;

}
