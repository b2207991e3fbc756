/*
 * Guards the queries of account fee log charges: each of its two methods first requires
 * ACCOUNT_FEE_LOGS_VIEW and only then passes its argument unchanged to the local fee log service,
 * returning that service's result as is. No per-log or per-user check is done here, so an
 * administrator holding the permission reaches any log id or query.
 */
package org.alnovel.security.banking;

import org.alnovel.impl.banking.UserAccountFeeLogServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.UserAccountFeeLogService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link UserAccountFeeLogService}: the charges of account fees are seen by the administrators with
 * the account fee logs permission
 */
@Security
public class UserAccountFeeLogServiceSecurity extends BaseServiceSecurity implements UserAccountFeeLogService {

    /**
     * Local service that does the work; the permission check runs before every call made to it.
     */
    @Autowired
    private UserAccountFeeLogServiceLocal userAccountFeeLogService;

    @Override
    public UserAccountFeeLogSearchData getSearchData(final Long accountFeeLogId) throws FrameworkException {
        checkPermission(Permission.ACCOUNT_FEE_LOGS_VIEW);
        return userAccountFeeLogService.getSearchData(accountFeeLogId);
    }

    @Override
    public Page<UserAccountFeeLogVO> search(final UserAccountFeeLogQuery params) throws FrameworkException {
        checkPermission(Permission.ACCOUNT_FEE_LOGS_VIEW);
        return userAccountFeeLogService.search(params);
    }
}
