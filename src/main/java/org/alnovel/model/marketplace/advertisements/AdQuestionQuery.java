/*
 * Adds two filters to the QueryParameters base for a search of unanswered questions about a user's
 * ads: the seller and the ad type. The constants expose each filter by name with its getter and
 * setter.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters of a search for the unanswered questions about the advertisements of a user
 */
public class AdQuestionQuery extends QueryParameters {

    private static final long serialVersionUID = 152572078364437358L;

    public static final BasicProperty<UserVO, AdQuestionQuery> SELLER = new BasicProperty<>(AdQuestionQuery.class, "seller", UserVO.class, AdQuestionQuery::getSeller, AdQuestionQuery::setSeller);
    public static final BasicProperty<AdType, AdQuestionQuery> TYPE = new BasicProperty<>(AdQuestionQuery.class, "type", AdType.class, AdQuestionQuery::getType, AdQuestionQuery::setType);

    /**
     * Both fields start null, and the setters accept null as well, so either filter can be left
     * unset.
     */
    private UserVO seller;
    private AdType type;

    public UserVO getSeller() {
        return seller;
    }

    public AdType getType() {
        return type;
    }

    public void setSeller(final UserVO seller) {
        this.seller = seller;
    }

    public void setType(final AdType type) {
        this.type = type;
    }
}
