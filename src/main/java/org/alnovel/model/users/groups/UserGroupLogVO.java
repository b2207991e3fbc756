/*
 * Holds a GroupVO, a start and an end DateTime, the BasicUserVO in the by field and a comment, on
 * top of EntityVO. Each field has a descriptor, a getter and a setter. The values are stored
 * exactly as given.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of user group log
 */
public class UserGroupLogVO extends EntityVO {

    private static final long serialVersionUID = 689228619L;

    public static final BasicProperty<GroupVO, UserGroupLogVO> GROUP = new BasicProperty<>(UserGroupLogVO.class, "group", GroupVO.class, UserGroupLogVO::getGroup, UserGroupLogVO::setGroup);
    public static final BasicProperty<DateTime, UserGroupLogVO> START_DATE = new BasicProperty<>(UserGroupLogVO.class, "startDate", DateTime.class, UserGroupLogVO::getStartDate, UserGroupLogVO::setStartDate);
    /**
     * START_DATE and END_DATE are separate properties: nothing here requires the end to fall after
     * the start, and an unset end stays null.
     */
    public static final BasicProperty<DateTime, UserGroupLogVO> END_DATE = new BasicProperty<>(UserGroupLogVO.class, "endDate", DateTime.class, UserGroupLogVO::getEndDate, UserGroupLogVO::setEndDate);
    /**
     * The short name by is used as it stands in the descriptor string, the field and both
     * accessors.
     */
    public static final BasicProperty<BasicUserVO, UserGroupLogVO> BY = new BasicProperty<>(UserGroupLogVO.class, "by", BasicUserVO.class, UserGroupLogVO::getBy, UserGroupLogVO::setBy);
    public static final BasicProperty<String, UserGroupLogVO> COMMENT = new BasicProperty<>(UserGroupLogVO.class, "comment", String.class, UserGroupLogVO::getComment, UserGroupLogVO::setComment);

    private GroupVO group;
    private DateTime startDate;
    /**
     * Null until set; the class itself gives a null end no special meaning.
     */
    private DateTime endDate;
    private BasicUserVO by;
    /**
     * Free text kept exactly as given, null or empty included.
     */
    private String comment;

    public BasicUserVO getBy() {
        return by;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(final DateTime endDate) {
        this.endDate = endDate;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(final DateTime startDate) {
        this.startDate = startDate;
    }

}
