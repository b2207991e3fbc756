package org.alnovel.model.banking.accounts;

import org.alnovel.model.Bean;

/**
 * An account owner which has a single instance
 */
public abstract class SingletonAccountOwner extends Bean {

    private static final long serialVersionUID = 8448375454L;
}
