package org.alnovel.model.banking.transactions;

import org.alnovel.model.Bean;

/**
 * Locates an installment by its transaction and number
 */
public class InstallmentLocatorVO extends Bean {

    private static final long serialVersionUID = 9284500232L;
}
