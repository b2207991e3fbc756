/*
 * Extends the public account type service with generic CRUD operations, typed by the account type
 * DTO, data and nature, and adds list variants by owner, by currency, all and all accessible, plus
 * a paged search that returns the requested class.
 */
package org.alnovel.impl.banking;

import java.util.List;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.services.banking.AccountTypeService;
import org.alnovel.utils.Page;

/**
 * Local interface for {@link AccountTypeService}
 */
public interface AccountTypeServiceLocal extends AccountTypeService, CRUDServiceLocal<AccountType, AccountTypeDTO, AccountTypeData, AccountTypeNature> {

    /**
     * Only this list variant declares FrameworkException; the others declare no checked
     * exceptions.
     */
    List<AccountType> list(InternalAccountOwner owner) throws FrameworkException;

    List<AccountType> listAll();

    List<AccountType> listAllAccessible();

    List<AccountType> listByCurrency(Currency currency);

    <T> Page<T> search(Class<T> clazz, AccountTypeQuery params);
}
