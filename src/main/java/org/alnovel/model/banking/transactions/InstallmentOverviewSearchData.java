package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.exportformats.ExportFormatVO;

/**
 * What is needed to search the installments of every owner
 */
public class InstallmentOverviewSearchData extends Bean {

    private static final long serialVersionUID = 982349500L;

    public static final ListProperty<ExportFormatVO, InstallmentOverviewSearchData> EXPORT_FORMATS = new ListProperty<>(InstallmentOverviewSearchData.class, "exportFormats", ExportFormatVO.class, InstallmentOverviewSearchData::getExportFormats, InstallmentOverviewSearchData::setExportFormats);
    public static final BasicProperty<InstallmentOverviewQuery, InstallmentOverviewSearchData> QUERY = new BasicProperty<>(InstallmentOverviewSearchData.class, "query", InstallmentOverviewQuery.class, InstallmentOverviewSearchData::getQuery, InstallmentOverviewSearchData::setQuery);

    private List<ExportFormatVO> exportFormats;
    private InstallmentOverviewQuery query;

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public InstallmentOverviewQuery getQuery() {
        return query;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setQuery(final InstallmentOverviewQuery query) {
        this.query = query;
    }
}
