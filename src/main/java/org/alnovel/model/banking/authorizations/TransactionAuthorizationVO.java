package org.alnovel.model.banking.authorizations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * An action taken on a payment pending authorization
 */
public class TransactionAuthorizationVO extends EntityVO {

    private static final long serialVersionUID = 866298009L;

    public static final BasicProperty<String, TransactionAuthorizationVO> COMMENTS = new BasicProperty<>(TransactionAuthorizationVO.class, "comments", String.class, TransactionAuthorizationVO::getComments, TransactionAuthorizationVO::setComments);

    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }
}
