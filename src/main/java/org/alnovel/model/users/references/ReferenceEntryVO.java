package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of reference entry
 */
public class ReferenceEntryVO extends EntityVO {

    private static final long serialVersionUID = 539856450L;

    public static final BasicProperty<UserVO, ReferenceEntryVO> RELATED_USER = new BasicProperty<>(ReferenceEntryVO.class, "relatedUser", UserVO.class, ReferenceEntryVO::getRelatedUser, ReferenceEntryVO::setRelatedUser);
    public static final BasicProperty<ReferenceType, ReferenceEntryVO> REFERENCE_TYPE = new BasicProperty<>(ReferenceEntryVO.class, "referenceType", ReferenceType.class, ReferenceEntryVO::getReferenceType, ReferenceEntryVO::setReferenceType);
    public static final BasicProperty<ReferenceLevel, ReferenceEntryVO> LEVEL = new BasicProperty<>(ReferenceEntryVO.class, "level", ReferenceLevel.class, ReferenceEntryVO::getLevel, ReferenceEntryVO::setLevel);
    public static final BasicProperty<String, ReferenceEntryVO> COMMENTS = new BasicProperty<>(ReferenceEntryVO.class, "comments", String.class, ReferenceEntryVO::getComments, ReferenceEntryVO::setComments);
    public static final BasicProperty<DateTime, ReferenceEntryVO> DATE = new BasicProperty<>(ReferenceEntryVO.class, "date", DateTime.class, ReferenceEntryVO::getDate, ReferenceEntryVO::setDate);

    private UserVO relatedUser;
    private ReferenceType referenceType;
    private ReferenceLevel level;
    private String comments;
    private DateTime date;

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public ReferenceLevel getLevel() {
        return level;
    }

    public void setLevel(final ReferenceLevel level) {
        this.level = level;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(final ReferenceType referenceType) {
        this.referenceType = referenceType;
    }

    public UserVO getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(final UserVO relatedUser) {
        this.relatedUser = relatedUser;
    }

}
