/*
 * Record of one action taken on a payment awaiting authorization. It holds the
 * AuthorizationAction, the acting user as a BasicUserVO, optional comments and the DateTime it
 * happened, on top of EntityVO. BasicProperty descriptors bind each field's name and class to its
 * accessors.
 */
package org.alnovel.model.banking.authorizations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * An action taken on a payment pending authorization
 */
public class TransactionAuthorizationVO extends EntityVO {

    private static final long serialVersionUID = 866298009L;

    /**
     * The action can only be AUTHORIZED, CANCELED, DENIED or EXPIRED, as declared by
     * AuthorizationAction, or null when unset.
     */
    public static final BasicProperty<AuthorizationAction, TransactionAuthorizationVO> ACTION = new BasicProperty<>(TransactionAuthorizationVO.class, "action", AuthorizationAction.class, TransactionAuthorizationVO::getAction, TransactionAuthorizationVO::setAction);
    public static final BasicProperty<BasicUserVO, TransactionAuthorizationVO> BY = new BasicProperty<>(TransactionAuthorizationVO.class, "by", BasicUserVO.class, TransactionAuthorizationVO::getBy, TransactionAuthorizationVO::setBy);
    public static final BasicProperty<String, TransactionAuthorizationVO> COMMENTS = new BasicProperty<>(TransactionAuthorizationVO.class, "comments", String.class, TransactionAuthorizationVO::getComments, TransactionAuthorizationVO::setComments);
    public static final BasicProperty<DateTime, TransactionAuthorizationVO> DATE = new BasicProperty<>(TransactionAuthorizationVO.class, "date", DateTime.class, TransactionAuthorizationVO::getDate, TransactionAuthorizationVO::setDate);

    /**
     * Each of the four fields starts null and is set independently, and no setter checks the
     * others.
     */
    private AuthorizationAction action;
    /**
     * The property name is "by", matching the field and its accessors getBy and setBy.
     */
    private BasicUserVO by;
    private String comments;
    /**
     * Typed with the project's own DateTime class, not a java.time type.
     */
    private DateTime date;

    public AuthorizationAction getAction() {
        return action;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public String getComments() {
        return comments;
    }

    public DateTime getDate() {
        return date;
    }

    public void setAction(final AuthorizationAction action) {
        this.action = action;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }
}
