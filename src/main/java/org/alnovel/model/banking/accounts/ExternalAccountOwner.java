package org.alnovel.model.banking.accounts;

/**
 * The owner of the accounts outside the system, which receive external payments
 */
public class ExternalAccountOwner extends SingletonAccountOwner {

    private static final long serialVersionUID = 3825825949L;
}
