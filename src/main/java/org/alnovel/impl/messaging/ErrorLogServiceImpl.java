/*
 * Records application errors as soft-removable log entries and notifies admins of each new one.
 * Listing and counting share one search whose network scoping depends on the admin type and the
 * session network; counting runs that search in count-only mode. Old entries beyond a configured
 * maximum can be pruned. At application start, database upgrade history rows that carry an error
 * and were not yet logged become error logs once and are marked as generated.
 */
package org.alnovel.impl.messaging;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.QDatabaseHistoryLog;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.entities.messaging.QErrorLog;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ErrorLogServiceImpl extends BaseServiceImpl implements ErrorLogServiceLocal, ApplicationInitializationListener {

    /**
     * Prefix for the method name of error logs created from database upgrade failures; the
     * database version is appended, so version 12 gives DATABASE UPGRADE v12.
     */
    private static String DATABASE_UPGRADE_VERSION = "DATABASE UPGRADE v";

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private NetworkServiceLocal networkService;

    @Override
    public Integer countErrors(final Date since) {
        final ErrorLogQuery query = new ErrorLogQuery();
        DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(toDateTime(since));
        query.setDate(period);
        query.setRemoved(false);
        query.setCountOnly();
        return search(query).getTotalCount();
    }

    @Override
    public Long create(final String methodName, final String stackTrace, final Channel channel, final BasicUser user) {
        final ErrorLog errorLog = new ErrorLog();
        errorLog.setDate(new Date());
        errorLog.setLoggedUser(user);
        errorLog.setChannel(channel);
        errorLog.setStackTrace(stackTrace);
        errorLog.setMethod(methodName);
        persist(errorLog);
        notificationHandler.admin().applicationError(errorLog);
        return errorLog.getId();
    }

    @Override
    public long deleteOldErrorLogs() {
        final QErrorLog el = QErrorLog.errorLog;
        final Integer limit = configurationHandler.getGlobalDefault().getMaxLogEntries();
        // A missing or zero maximum turns pruning off and reports 0 deleted.
        if (limit == null || limit == 0) {
            return 0;
        } else {
            // Take the timestamp from the last entry to keep
            final Date lastDate = from(el).orderBy(el.date.desc()).limit(limit).offset(limit - 1).singleResult(el.date);
            if(lastDate == null){
                return 0;
            } else {
                // Only entries strictly older than that date are deleted, so entries sharing it
                // are kept and slightly more than the limit may remain; this bulk delete ignores
                // the removed flag and returns the deleted count.
                return entityManagerHandler.delete(el).where(el.date.lt(lastDate)).execute();
            }
        }
    }

    @Override
    public ErrorLogSearchData getSearchData() throws FrameworkException {
        final ErrorLogSearchData data = new ErrorLogSearchData();
        data.setNetworks(networkService.getManagedNetworks());
        ErrorLogQuery query = QueryHelper.newQuery(ErrorLogQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public ErrorLogDetailedVO load(Long id) throws EntityNotFoundException {
        // Loads through the raw handler, which search uses for its unscoped listing, and converts
        // the entity into the detailed value object.
        ErrorLog errorLog = rawEntityManagerHandler.find(ErrorLog.class, id);
        return conversionHandler.convert(ErrorLogDetailedVO.class, errorLog);
    }

    @Override
    public void onApplicationInitialization() {
        // Add logs for database upgrades errors
        QDatabaseHistoryLog dbLog = QDatabaseHistoryLog.databaseHistoryLog;
        // Only rows with an error whose logGenerated is null or false are processed; setting it to
        // true keeps the next start from logging the same failure again, and no channel or user is
        // passed.
        processBatch(from(dbLog).where(dbLog.error.isNotNull().and(dbLog.logGenerated.isNull().or(dbLog.logGenerated.isFalse()))).iterate(dbLog), log -> {
            create(DATABASE_UPGRADE_VERSION + log.getDatabaseVersion(), log.getError(), null, null);
            log.setLogGenerated(true);
        });
    }

    @Override
    public void remove(Long id) {
        ErrorLog entity = find(ErrorLog.class, id);
        // Soft delete: the entry stays and is only flagged removed.
        entity.setRemoved(true);
    }

    @Override
    public void removeAll(final Set<Long> ids) {
        for (Long toRemove : ids) {
            remove(toRemove);
        }
    }

    @Override
    public Page<ErrorLogVO> search(final ErrorLogQuery params) {
        final QErrorLog el = QErrorLog.errorLog;
        // The logged user's group is cast to AdminGroup; its admin type and managed networks drive
        // the scoping below.
        AdminGroup adminGroup = (AdminGroup) getLoggedUser().getGroup();
        DBQuery<?> query;

        // In case of 'any' network admin, we can't filter by current network
        Network network = getSessionData().getNetwork();
        // Only a multi-network admin without a selected network uses the raw handler and reads all
        // entries, which the global-mode check further down can narrow.
        if (adminGroup.getAdminType() == AdminGroupType.NETWORK || network != null) {
            // For 'one' network admin or 'any' admin working on a selected network, filter by it
            query = from(el);
        } else {
            // 'any' network admin: list 'all'
            query = rawEntityManagerHandler.from(el);
        }

        if (QueryHelper.useParameter(params.getLoggedUser())) {
            query.where(el.loggedUser().eq(conversionHandler.convert(User.class, params.getLoggedUser())));
        }
        if (QueryHelper.useParameter(params.getDate())) {
            query.where(el.date.period(conversionHandler.convert(DatePeriod.class, params.getDate())));
        }
        // Each filter is added only when its parameter is given, so an empty query returns every
        // entry in scope, removed ones included.
        if (QueryHelper.useParameter(params.getRemoved())) {
            query.where(el.removed.eq(params.getRemoved()));
        }
        if (QueryHelper.useParameter(params.getNetwork())) {
            query.where(el.network().id.eq(params.getNetwork().getId()));
        }

        // Filter by allowed networks, if the user is a global 'any' network admin
        final SessionData sessionData = getSessionData();
        // Restricts a multi-network admin in global mode to the group's managed networks, on top
        // of any network chosen in the params.
        if (sessionData.isMultiNetworkAdminInGlobalMode()) {
            query.where(el.network().in(adminGroup.getManagedNetworks()));
        }

        // Sorting before paging puts the most recent errors on the first page.
        query.orderBy(el.date.desc());
        return query.page(ErrorLogVO.class, params, el);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Error logs hold their network directly.
        networkPathRegistry.register(QErrorLog.errorLog.network());
    }
}
