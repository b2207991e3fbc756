package org.alnovel.model.banking.accounts;

/**
 * The owner of the system accounts
 */
public class SystemAccountOwner extends SingletonAccountOwner {

    private static final long serialVersionUID = 8339796329L;
}
