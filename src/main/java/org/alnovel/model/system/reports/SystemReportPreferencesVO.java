/*
 * Names a SystemReportQuery so that a selection of report parts can be kept and offered again. The
 * name and id handling come from NamedEntityVO. SystemReportData lists these as its preferences.
 * The query is null until set.
 */
package org.alnovel.model.system.reports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * A saved selection of the system report parts
 */
public class SystemReportPreferencesVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<SystemReportQuery, SystemReportPreferencesVO> QUERY = new BasicProperty<>(SystemReportPreferencesVO.class, "query", SystemReportQuery.class, SystemReportPreferencesVO::getQuery, SystemReportPreferencesVO::setQuery);

    /**
     * Stored by reference, so changing the query object afterwards changes this saved selection
     * too.
     */
    private SystemReportQuery query;

    public SystemReportQuery getQuery() {
        return query;
    }

    public void setQuery(final SystemReportQuery query) {
        this.query = query;
    }
}
