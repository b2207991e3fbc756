/*
 * Carries the two inputs used to request record data: the record type and a locator for the user.
 * Both are plain references set through setters or the RECORD_TYPE and USER descriptors, with no
 * check here that either is present.
 */
package org.alnovel.model.users.records;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for record data
 */
public class RecordDataParams extends Bean {

    private static final long serialVersionUID = 1908336666L;

    public static final BasicProperty<RecordTypeVO, RecordDataParams> RECORD_TYPE = new BasicProperty<>(RecordDataParams.class, "recordType", RecordTypeVO.class, RecordDataParams::getRecordType, RecordDataParams::setRecordType);
    /**
     * USER holds a UserLocatorVO, not a UserVO like the other user fields in these record classes.
     */
    public static final BasicProperty<UserLocatorVO, RecordDataParams> USER = new BasicProperty<>(RecordDataParams.class, "user", UserLocatorVO.class, RecordDataParams::getUser, RecordDataParams::setUser);

    /**
     * Both start null until set.
     */
    private RecordTypeVO recordType;
    private UserLocatorVO user;

    public RecordTypeVO getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordTypeVO recordType) {
        this.recordType = recordType;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
