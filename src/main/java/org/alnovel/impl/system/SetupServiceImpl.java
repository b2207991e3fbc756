/*
 * Reports whether the first setup is done and gathers the countries, languages and time zones the
 * setup needs. isSetupDone caches only a true result in a volatile flag, so once a live user of a
 * global administrator group is found the database is no longer queried, while a false result is
 * recomputed on every call.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.users.UserStatus;

/**
 * Implementation class for {@link SetupService}. The setup is done once a global administrator exists; until then the application
 * serves the setup, as system.
 */
@Service
public class SetupServiceImpl extends BaseServiceImpl implements SetupServiceLocal {

    @Autowired
    private LanguageServiceLocal languageService;
    @Autowired
    private LocalizationServiceLocal localizationService;

    /**
     * Volatile so that a true value set by one thread is seen by the others. No code shown ever
     * sets it back to false.
     */
    private volatile boolean setupDone;

    @Override
    public SetupData getSetupData() throws FrameworkException {
        final SetupData data = new SetupData();
        data.setCountries(localizationService.listCountries());
        // The language entities are converted to LanguageVO views before being handed out.
        data.setLanguages(conversionHandler.convertList(LanguageVO.class, languageService.listAll()));
        data.setTimeZones(localizationService.listTimeZoneIds());
        return data;
    }

    /**
     * Returns whether a global administrator exists. Once it does, the setup stays done.
     */
    @Override
    public boolean isSetupDone() {
        if (!setupDone) {
            final QAdminGroup g = QAdminGroup.adminGroup;
            final List<Long> groupIds = rawEntityManagerHandler.from(g).where(g.adminType.eq(AdminGroupType.GLOBAL)).list(g.id);
            // With no global administrator groups the user query is skipped, because no user could
            // match it.
            if (!groupIds.isEmpty()) {
                final QUser u = QUser.user;
                // Removed or purged users don't count, so while no other user of a global group
                // exists the setup is still reported as not done.
                setupDone = rawEntityManagerHandler.from(u).where(u.group().id.in(groupIds), u.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)).hasResults();
            }
        }
        return setupDone;
    }
}
