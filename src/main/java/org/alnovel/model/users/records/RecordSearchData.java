/*
 * Collects what a record search screen needs in one object: the record type, a prepared query, the
 * custom fields offered as search filters and those shown as list columns, flags for creating and
 * removing records, the export formats and an owner user. It is filled through setters or property
 * descriptors and read back through getters. Subclasses extend it for system records and for
 * searches over shared fields of several types.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show record search
 */
public class RecordSearchData extends Bean {

    /**
     * Java serialization compares this on read; changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -1186270524L;

    public static final BasicProperty<RecordTypeVO, RecordSearchData> TYPE = new BasicProperty<>(RecordSearchData.class, "type", RecordTypeVO.class, RecordSearchData::getType, RecordSearchData::setType);
    /**
     * Typed to the base RecordQuery, so a subclass such as UserRecordQuery can be stored here as
     * well.
     */
    public static final BasicProperty<RecordQuery, RecordSearchData> QUERY = new BasicProperty<>(RecordSearchData.class, "query", RecordQuery.class, RecordSearchData::getQuery, RecordSearchData::setQuery);
    /**
     * Two separate lists, since a field can be a search filter, a list column, both or neither,
     * matching the separate showInSearch and showInList settings of a record custom field.
     */
    public static final ListProperty<CustomFieldDetailedVO, RecordSearchData> FIELDS_FOR_SEARCH = new ListProperty<>(RecordSearchData.class, "fieldsForSearch", CustomFieldDetailedVO.class, RecordSearchData::getFieldsForSearch, RecordSearchData::setFieldsForSearch);
    public static final ListProperty<CustomFieldDetailedVO, RecordSearchData> FIELDS_FOR_LIST = new ListProperty<>(RecordSearchData.class, "fieldsForList", CustomFieldDetailedVO.class, RecordSearchData::getFieldsForList, RecordSearchData::setFieldsForList);
    /**
     * The descriptors refer to isCanCreateNew and isCanRemove by method reference, so renaming
     * those accessors means changing these lines too.
     */
    public static final BasicProperty<Boolean, RecordSearchData> CAN_CREATE_NEW = new BasicProperty<>(RecordSearchData.class, "canCreateNew", Boolean.class, RecordSearchData::isCanCreateNew, RecordSearchData::setCanCreateNew);
    public static final BasicProperty<Boolean, RecordSearchData> CAN_REMOVE = new BasicProperty<>(RecordSearchData.class, "canRemove", Boolean.class, RecordSearchData::isCanRemove, RecordSearchData::setCanRemove);
    public static final ListProperty<ExportFormatVO, RecordSearchData> EXPORT_FORMATS = new ListProperty<>(RecordSearchData.class, "exportFormats", ExportFormatVO.class, RecordSearchData::getExportFormats, RecordSearchData::setExportFormats);
    /**
     * OWNER carries a full UserVO and stays null unless set.
     */
    public static final BasicProperty<UserVO, RecordSearchData> OWNER = new BasicProperty<>(RecordSearchData.class, "owner", UserVO.class, RecordSearchData::getOwner, RecordSearchData::setOwner);

    private RecordTypeVO type;
    private RecordQuery query;
    private List<CustomFieldDetailedVO> fieldsForSearch;
    private List<CustomFieldDetailedVO> fieldsForList;
    /**
     * Primitive, so both permissions start false until set.
     */
    private boolean canCreateNew;
    private boolean canRemove;
    /**
     * Stored as given, not copied; null until setExportFormats runs.
     */
    private List<ExportFormatVO> exportFormats;
    private UserVO owner;

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(final boolean canRemove) {
        this.canRemove = canRemove;
    }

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

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public RecordQuery getQuery() {
        return query;
    }

    public void setQuery(final RecordQuery query) {
        this.query = query;
    }

    public RecordTypeVO getType() {
        return type;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }

}
