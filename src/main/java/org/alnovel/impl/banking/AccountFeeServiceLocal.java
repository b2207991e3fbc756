/*
 * Extends the public account fee service with the generic CRUD operations for fees, typed by their
 * DTO, data and account type value object. It also adds internal lookups and a paged search that
 * returns the requested class.
 */
package org.alnovel.impl.banking;

import java.util.List;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.services.banking.AccountFeeService;
import org.alnovel.utils.Page;

/**
 * Local interface for {@link AccountFeeService}
 */
public interface AccountFeeServiceLocal extends AccountFeeService, CRUDServiceLocal<AccountFee, AccountFeeDTO, AccountFeeData, AccountTypeVO> {

    /**
     * Takes a user account and returns fee entities rather than value objects.
     */
    List<AccountFee> listScheduledFeesReservingAmount(UserAccount account);

    List<AccountFee> listVisible() throws FrameworkException;

    /**
     * Depends on both the account type and the charge mode. The result is a boxed Integer, so a
     * caller should check it before unboxing.
     */
    Integer resolveBigDecimalScale(AccountType accountType, AccountFeeChargeMode chargeMode) throws FrameworkException;

    <T> Page<T> search(Class<T> returnType, AccountFeeQuery params) throws FrameworkException;
}
