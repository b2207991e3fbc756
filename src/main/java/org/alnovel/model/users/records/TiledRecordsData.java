package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show tiled records
 */
public class TiledRecordsData extends Bean {

    private static final long serialVersionUID = -380164421L;

    public static final BasicProperty<RecordTypeVO, TiledRecordsData> TYPE = new BasicProperty<>(TiledRecordsData.class, "type", RecordTypeVO.class, TiledRecordsData::getType, TiledRecordsData::setType);
    public static final BasicProperty<UserVO, TiledRecordsData> USER = new BasicProperty<>(TiledRecordsData.class, "user", UserVO.class, TiledRecordsData::getUser, TiledRecordsData::setUser);
    public static final ListProperty<RecordVO, TiledRecordsData> RECORDS = new ListProperty<>(TiledRecordsData.class, "records", RecordVO.class, TiledRecordsData::getRecords, TiledRecordsData::setRecords);
    public static final ListProperty<CustomFieldDetailedVO, TiledRecordsData> FIELDS = new ListProperty<>(TiledRecordsData.class, "fields", CustomFieldDetailedVO.class, TiledRecordsData::getFields, TiledRecordsData::setFields);
    public static final BasicProperty<Boolean, TiledRecordsData> CAN_CREATE_NEW = new BasicProperty<>(TiledRecordsData.class, "canCreateNew", Boolean.class, TiledRecordsData::isCanCreateNew, TiledRecordsData::setCanCreateNew);

    private RecordTypeVO type;
    private UserVO user;
    private List<RecordVO> records;
    private List<CustomFieldDetailedVO> fields;
    private boolean canCreateNew;

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public List<CustomFieldDetailedVO> getFields() {
        return fields;
    }

    public void setFields(final List<CustomFieldDetailedVO> fields) {
        this.fields = fields;
    }

    public List<RecordVO> getRecords() {
        return records;
    }

    public void setRecords(final List<RecordVO> records) {
        this.records = records;
    }

    public RecordTypeVO getType() {
        return type;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
