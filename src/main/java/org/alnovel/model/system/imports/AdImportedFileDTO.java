/*
 * Extends the common imported file with the currency of the imported advertisements, reachable
 * through plain accessors and through the CURRENCY property, which binds the name currency to
 * those accessors.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * An import of advertisements
 */
public class AdImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, AdImportedFileDTO> CURRENCY = new BasicProperty<>(AdImportedFileDTO.class, "currency", CurrencyVO.class, AdImportedFileDTO::getCurrency, AdImportedFileDTO::setCurrency);

    private CurrencyVO currency;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }
}
