/*
 * Lists the saved system report selections of the logged user, sorted by name. Each stored JSON
 * query is read back into a SystemReportQuery. When there is no logged user, as when running as
 * system, the list is empty.
 */
package org.alnovel.impl.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import org.alnovel.entities.system.QSystemReportPreferences;
import org.alnovel.entities.system.SystemReportPreferences;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.system.reports.SystemReportPreferencesVO;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.StringHelper;

/**
 * Implementation class for {@link SystemReportPreferencesServiceLocal}: the saved selections of the system report of the logged
 * administrator
 */
@Service
public class SystemReportPreferencesServiceImpl extends BaseServiceImpl implements SystemReportPreferencesServiceLocal {

    private static final QSystemReportPreferences $ = QSystemReportPreferences.systemReportPreferences;

    @Autowired
    private JsonConverter jsonConverter;

    @Override
    public List<SystemReportPreferencesVO> list() {
        final List<SystemReportPreferencesVO> result = new ArrayList<>();
        if (getLoggedUser() == null) {
            // The system has no saved selections
            return result;
        }
        // Only the preferences of the logged user are read, in ascending name order, which becomes
        // the order of the returned list.
        for (final SystemReportPreferences preferences : from($).where($.user().eq(getLoggedUser())).orderBy($.name.asc()).<SystemReportPreferences>list($)) {
            final SystemReportPreferencesVO vo = new SystemReportPreferencesVO();
            vo.setId(preferences.getId());
            vo.setName(preferences.getName());
            // A blank stored query leaves the view's query unset instead of being parsed.
            if (StringHelper.isNotBlank(preferences.getQuery())) {
                try {
                    vo.setQuery(jsonConverter.readValue(preferences.getQuery(), SystemReportQuery.class));
                } catch (final IOException e) {
                    // Stored JSON that can't be read fails the whole listing, naming the
                    // preferences id, instead of skipping that entry.
                    throw new IllegalStateException("Invalid system report preferences " + preferences.getId(), e);
                }
            }
            result.add(vo);
        }
        return result;
    }
}
