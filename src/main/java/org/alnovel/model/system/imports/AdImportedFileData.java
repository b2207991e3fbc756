/*
 * Adds to the common import data the list of currencies an advertisement import can choose from,
 * stored as the reference the setter receives.
 */
package org.alnovel.model.system.imports;

import java.util.List;

import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The data of an import of advertisements
 */
public class AdImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    private List<CurrencyVO> currencies;

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }
}
