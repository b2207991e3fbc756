/*
 * Guards system and user alerts: searches and search data need the view permission of their kind,
 * and removal looks the alert up first to pick the manage permission of its kind. removeAll
 * applies that same per-alert check by calling remove for each id in turn. Every allowed call is
 * handed unchanged to the local alert service.
 */
package org.alnovel.security.messaging;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.messaging.Alert;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertSearchData;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.AlertService;
import org.alnovel.utils.Page;

/**
 * Security implementation for {@link AlertService}: administrators view system and user alerts with the permission of their kind, and
 * remove them with its manage permission
 */
@Security
public class AlertServiceSecurity extends BaseServiceSecurity implements AlertService {

    @Autowired
    private AlertServiceLocal alertService;

    @Override
    public SystemAlertSearchData getSystemSearchData() throws FrameworkException {
        checkPermission(Permission.SYSTEM_ALERTS_VIEW);
        return alertService.getSystemSearchData();
    }

    @Override
    public UserAlertSearchData getUserSearchData() throws FrameworkException {
        checkPermission(Permission.USER_ALERTS_VIEW);
        return alertService.getUserSearchData();
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        // The alert is loaded before checking because its class decides the permission; anything
        // that is not a SystemAlert, a null result included, needs USER_ALERTS_MANAGE.
        final Alert alert = find(Alert.class, id);
        checkPermission(alert instanceof SystemAlert ? Permission.SYSTEM_ALERTS_MANAGE : Permission.USER_ALERTS_MANAGE);
        alertService.remove(id);
    }

    @Override
    public void removeAll(final Set<Long> ids) throws FrameworkException {
        // Each id is checked and removed separately, in the set's iteration order; a denial throws
        // at that id, and the ids not yet reached are not removed. An empty set does nothing.
        for (final Long id : ids) {
            remove(id);
        }
    }

    @Override
    public Page<SystemAlertVO> searchSystem(final SystemAlertQuery query) throws FrameworkException {
        checkPermission(Permission.SYSTEM_ALERTS_VIEW);
        return alertService.searchSystem(query);
    }

    @Override
    public Page<UserAlertVO> searchUser(final UserAlertQuery query) throws FrameworkException {
        checkPermission(Permission.USER_ALERTS_VIEW);
        return alertService.searchUser(query);
    }
}
