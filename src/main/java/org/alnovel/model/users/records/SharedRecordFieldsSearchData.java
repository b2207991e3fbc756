package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * What is needed to show shared record fields search
 */
public class SharedRecordFieldsSearchData extends Bean {

    private static final long serialVersionUID = -222856515L;

    public static final BasicProperty<UserRecordQuery, SharedRecordFieldsSearchData> QUERY = new BasicProperty<>(SharedRecordFieldsSearchData.class, "query", UserRecordQuery.class, SharedRecordFieldsSearchData::getQuery, SharedRecordFieldsSearchData::setQuery);
    public static final ListProperty<RecordTypeVO, SharedRecordFieldsSearchData> TYPES = new ListProperty<>(SharedRecordFieldsSearchData.class, "types", RecordTypeVO.class, SharedRecordFieldsSearchData::getTypes, SharedRecordFieldsSearchData::setTypes);
    public static final ListProperty<CustomFieldDetailedVO, SharedRecordFieldsSearchData> FIELDS_FOR_SEARCH = new ListProperty<>(SharedRecordFieldsSearchData.class, "fieldsForSearch", CustomFieldDetailedVO.class, SharedRecordFieldsSearchData::getFieldsForSearch, SharedRecordFieldsSearchData::setFieldsForSearch);
    public static final ListProperty<CustomFieldDetailedVO, SharedRecordFieldsSearchData> FIELDS_FOR_LIST = new ListProperty<>(SharedRecordFieldsSearchData.class, "fieldsForList", CustomFieldDetailedVO.class, SharedRecordFieldsSearchData::getFieldsForList, SharedRecordFieldsSearchData::setFieldsForList);
    public static final ListProperty<ExportFormatVO, SharedRecordFieldsSearchData> EXPORT_FORMATS = new ListProperty<>(SharedRecordFieldsSearchData.class, "exportFormats", ExportFormatVO.class, SharedRecordFieldsSearchData::getExportFormats, SharedRecordFieldsSearchData::setExportFormats);

    private UserRecordQuery query;
    private List<RecordTypeVO> types;
    private List<CustomFieldDetailedVO> fieldsForSearch;
    private List<CustomFieldDetailedVO> fieldsForList;
    private List<ExportFormatVO> exportFormats;

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public List<CustomFieldDetailedVO> getFieldsForList() {
        return fieldsForList;
    }

    public void setFieldsForList(final List<CustomFieldDetailedVO> fieldsForList) {
        this.fieldsForList = fieldsForList;
    }

    public List<CustomFieldDetailedVO> getFieldsForSearch() {
        return fieldsForSearch;
    }

    public void setFieldsForSearch(final List<CustomFieldDetailedVO> fieldsForSearch) {
        this.fieldsForSearch = fieldsForSearch;
    }

    public UserRecordQuery getQuery() {
        return query;
    }

    public void setQuery(final UserRecordQuery query) {
        this.query = query;
    }

    public List<RecordTypeVO> getTypes() {
        return types;
    }

    public void setTypes(final List<RecordTypeVO> types) {
        this.types = types;
    }

}
