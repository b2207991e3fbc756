/*
 * Holds the saved state of a reference: who gave it, who received it, its level, free comments and
 * a date. It is abstract, so only subclasses such as TransactionFeedbackDTO are created. Each
 * field has a constant that pairs the field's name with its getter and setter method references.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * The data of reference that is saved
 */
public abstract class ReferenceDTO extends EntityDTO {

    private static final long serialVersionUID = -1593580769L;

    /**
     * The giver is typed as UserLocatorVO, while the receiver in TO is a UserVO, so the two ends
     * are not interchangeable. Changing either field's type means changing its constant here to
     * match.
     */
    public static final BasicProperty<UserLocatorVO, ReferenceDTO> FROM = new BasicProperty<>(ReferenceDTO.class, "from", UserLocatorVO.class, ReferenceDTO::getFrom, ReferenceDTO::setFrom);
    public static final BasicProperty<UserVO, ReferenceDTO> TO = new BasicProperty<>(ReferenceDTO.class, "to", UserVO.class, ReferenceDTO::getTo, ReferenceDTO::setTo);
    public static final BasicProperty<ReferenceLevel, ReferenceDTO> LEVEL = new BasicProperty<>(ReferenceDTO.class, "level", ReferenceLevel.class, ReferenceDTO::getLevel, ReferenceDTO::setLevel);
    public static final BasicProperty<String, ReferenceDTO> COMMENTS = new BasicProperty<>(ReferenceDTO.class, "comments", String.class, ReferenceDTO::getComments, ReferenceDTO::setComments);
    public static final BasicProperty<DateTime, ReferenceDTO> DATE = new BasicProperty<>(ReferenceDTO.class, "date", DateTime.class, ReferenceDTO::getDate, ReferenceDTO::setDate);

    /**
     * Null until set. No setter checks its argument, so any of these fields may hold null.
     */
    private UserLocatorVO from;
    private UserVO to;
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

    public UserLocatorVO getFrom() {
        return from;
    }

    public void setFrom(final UserLocatorVO from) {
        this.from = from;
    }

    public ReferenceLevel getLevel() {
        return level;
    }

    public void setLevel(final ReferenceLevel level) {
        this.level = level;
    }

    public UserVO getTo() {
        return to;
    }

    public void setTo(final UserVO to) {
        this.to = to;
    }

}
