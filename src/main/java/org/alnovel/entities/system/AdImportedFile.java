/*
 * An import record stored with discriminator AD, whose import type is always ads import and which
 * can carry a currency.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.Currency;
import org.alnovel.model.system.imports.ImportType;

/**
 * An import of advertisements, priced in a currency
 */
@Entity
@DiscriminatorValue("AD")
public class AdImportedFile extends ImportedFile {

    private static final long serialVersionUID = 1L;

    /**
     * The join column allows null, so an import can be stored without a currency.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currency_id")
    private Currency currency;

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    /**
     * Returns a constant rather than a stored value, so every instance of this class reports ads
     * import.
     */
    @Override
    public ImportType getImportType() {
        return ImportType.ADS_IMPORT;
    }

}
