/*
 * Search parameters for records, added on top of the QueryParameters parent: the record type, the
 * creating user, a date period and a set of custom field values to match. System and user record
 * queries extend it, and UserRecordQuery adds user, broker, group, shared-type and profile-field
 * filters. Each filter has accessors and a matching property descriptor.
 */
package org.alnovel.model.users.records;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters to search records
 */
public class RecordQuery extends QueryParameters {

    /**
     * Java serialization compares this on read; changing it makes earlier serialized queries
     * unreadable.
     */
    private static final long serialVersionUID = -1074325616L;

    public static final BasicProperty<RecordTypeVO, RecordQuery> TYPE = new BasicProperty<>(RecordQuery.class, "type", RecordTypeVO.class, RecordQuery::getType, RecordQuery::setType);
    public static final BasicProperty<BasicUserVO, RecordQuery> CREATED_BY = new BasicProperty<>(RecordQuery.class, "createdBy", BasicUserVO.class, RecordQuery::getCreatedBy, RecordQuery::setCreatedBy);
    public static final BasicProperty<DatePeriodDTO, RecordQuery> DATE_PERIOD = new BasicProperty<>(RecordQuery.class, "datePeriod", DatePeriodDTO.class, RecordQuery::getDatePeriod, RecordQuery::setDatePeriod);
    /**
     * A SetProperty, matching the Set field, so duplicate search values collapse according to the
     * equals method of CustomFieldValueForSearchDTO.
     */
    public static final SetProperty<CustomFieldValueForSearchDTO, RecordQuery> CUSTOM_VALUES = new SetProperty<>(RecordQuery.class, "customValues", CustomFieldValueForSearchDTO.class, RecordQuery::getCustomValues, RecordQuery::setCustomValues);

    private RecordTypeVO type;
    private BasicUserVO createdBy;
    /**
     * The period is one DatePeriodDTO object, not separate begin and end fields; like every filter
     * here it starts null.
     */
    private DatePeriodDTO datePeriod;
    private Set<CustomFieldValueForSearchDTO> customValues;

    public BasicUserVO getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(final BasicUserVO createdBy) {
        this.createdBy = createdBy;
    }

    public Set<CustomFieldValueForSearchDTO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final Set<CustomFieldValueForSearchDTO> customValues) {
        this.customValues = customValues;
    }

    public DatePeriodDTO getDatePeriod() {
        return datePeriod;
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        this.datePeriod = datePeriod;
    }

    public RecordTypeVO getType() {
        return type;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }

}
