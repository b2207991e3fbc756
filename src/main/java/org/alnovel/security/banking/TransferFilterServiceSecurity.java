package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.impl.banking.TransferFilterServiceLocal;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.TransferFilterService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransferFilterService}: the transfer filters of the account types are offered to the
 * logged users who search transfers
 */
@Security
public class TransferFilterServiceSecurity extends BaseServiceSecurity implements TransferFilterService {

    @Autowired
    private TransferFilterServiceLocal transferFilterService;

    @Override
    public List<TransferFilterWithAccountTypeVO> list(final AccountTypeVO from, final AccountTypeVO to) {
        checkLoggedIn();
        return transferFilterService.list(from, to);
    }
}
