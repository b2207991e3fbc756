/*
 * Guards the error log service by checking a permission and then handing each call to the local
 * error log service. Reading calls (search data, search and load by id) need ERROR_LOG_VIEW, while
 * single and bulk removal need ERROR_LOG_MANAGE. In each method the check comes before the
 * delegation, so the local service is reached only after the check returns.
 */
package org.alnovel.security.messaging;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.ErrorLogService;
import org.alnovel.utils.Page;

/**
 * Security implementation for {@link ErrorLogService}: administrators view the error logs with the error log permission, and remove
 * them with its manage permission
 */
@Security
public class ErrorLogServiceSecurity extends BaseServiceSecurity implements ErrorLogService {

    /**
     * Local implementation that does the real work once the permission check has passed.
     */
    @Autowired
    private ErrorLogServiceLocal errorLogService;

    @Override
    public ErrorLogSearchData getSearchData() throws FrameworkException {
        // Search data is read-only, so the view permission is enough here.
        checkPermission(Permission.ERROR_LOG_VIEW);
        return errorLogService.getSearchData();
    }

    @Override
    public ErrorLogDetailedVO load(final Long id) throws EntityNotFoundException {
        // Loading one log by its id uses the same view permission as searching it, so a user who
        // can list logs can also open any of them.
        checkPermission(Permission.ERROR_LOG_VIEW);
        return errorLogService.load(id);
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        // Deleting changes data, so it needs the manage permission and not the view one.
        checkPermission(Permission.ERROR_LOG_MANAGE);
        errorLogService.remove(id);
    }

    @Override
    public void removeAll(final Set<Long> ids) throws FrameworkException {
        // The bulk removal is checked once for the whole set with the same manage permission as a
        // single removal; no per-id check is made here.
        checkPermission(Permission.ERROR_LOG_MANAGE);
        errorLogService.removeAll(ids);
    }

    @Override
    public Page<ErrorLogVO> search(final ErrorLogQuery query) throws FrameworkException {
        // Only the permission is checked; the query is passed on unchanged, with no filter added
        // here.
        checkPermission(Permission.ERROR_LOG_VIEW);
        return errorLogService.search(query);
    }
}
