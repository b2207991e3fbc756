/*
 * Declares currency management on the generic CRUD contract with Void as its third type argument,
 * plus a parameterless list of currencies.
 */
package org.alnovel.services.banking;

import java.util.List;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for currencies
 */
public interface CurrencyService extends CRUDService<CurrencyDTO, CurrencyData, Void> {

    /**
     * Takes no arguments and returns CurrencyVO values rather than full DTOs, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CurrencyVO> list();
}
