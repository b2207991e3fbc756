/*
 * Lets a user search the per-account results of one account fee run. getSearchData prepares the
 * search form with the fee's currency, the selectable user groups and a query preset to the given
 * fee log id. search joins each user fee log entry to its account and user and filters by that fee
 * log id, optional statuses, groups and user. The results are limited by user visibility and
 * returned as a page. Fee log entries are also mapped to the network of their fee's currency.
 */
package org.alnovel.impl.banking;

import java.util.Set;

import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.QUserAccountFeeLog;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.Page;
import org.springframework.stereotype.Service;

@Service
public class UserAccountFeeLogServiceImpl extends BaseServiceImpl implements UserAccountFeeLogServiceLocal {

    @Override
    public UserAccountFeeLogSearchData getSearchData(final Long accountFeeLogId) throws FrameworkException {
        UserAccountFeeLogSearchData data = new UserAccountFeeLogSearchData();
        AccountFeeLog accountFeeLog = this.find(AccountFeeLog.class, accountFeeLogId);
        // The currency comes from the account fee behind the log and is converted to a CurrencyVO
        // for display.
        data.setCurrency(this.conversionHandler.convert(CurrencyVO.class, accountFeeLog.getAccountFee().getCurrency()));
        // Offers the visible, accessible basic-user groups, sorted, as the group filter choices.
        data.setGroups(this.groupsHandler.visibles().accessibles().basicUsers().sorted());
        UserAccountFeeLogQuery query = QueryHelper.newQuery(UserAccountFeeLogQuery.class);
        query.setAccountFeeLogId(accountFeeLogId);
        data.setQuery(query);
        return data;
    }

    @Override
    public Page<UserAccountFeeLogVO> search(final UserAccountFeeLogQuery params) throws FrameworkException {
        final QUserAccountFeeLog uafl = QUserAccountFeeLog.userAccountFeeLog;
        final QUserAccount userAccount = QUserAccount.userAccount;
        final QUser user = QUser.user;
        final DBQuery<?> query = this.from(uafl)
                .innerJoin(uafl.account(), userAccount)
                .innerJoin(userAccount.user(), user);
        // The fee log id filter is always applied, while the other filters below are added only
        // when QueryHelper.useParameter accepts the value.
        query.where(uafl.accountFeeLog().id.eq(params.getAccountFeeLogId()));
        if (QueryHelper.useParameter(params.getStatuses())) {
            query.where(uafl.status.in(params.getStatuses()));
        }
        if (QueryHelper.useParameter(params.getGroups())) {
            // The group VOs are flattened into a set of group entities so they can be used in an
            // IN clause on the user's group.
            final Set<Group> groups = this.groupsHandler.flattenVOs(params.getGroups());
            query.where(user.group().in(groups));
        }
        // Restricts results to users the current caller may see; with onlySelf this includes the
        // caller's own entries.
        query.visibility(user).onlySelf();
        if (QueryHelper.useParameter(params.getUser())) {
            query.where(user.id.eq(params.getUser().getId()));
        }
        return query.page(UserAccountFeeLogVO.class, params, uafl);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a user fee log through its fee, account type and currency to the
        // network, so these records are associated with that network.
        networkPathRegistry.register(QUserAccountFeeLog.userAccountFeeLog.accountFeeLog().accountFee().accountType().currency().network());
    }
}
