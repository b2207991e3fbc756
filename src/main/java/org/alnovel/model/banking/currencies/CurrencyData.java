package org.alnovel.model.banking.currencies;

import org.alnovel.model.EntityData;

/**
 * What is needed to edit a currency
 */
public class CurrencyData extends EntityData<CurrencyDTO> {

    private static final long serialVersionUID = 4506556714L;
}
