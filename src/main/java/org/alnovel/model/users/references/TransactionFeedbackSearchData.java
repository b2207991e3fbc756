/*
 * Bundles what is needed to show a feedback search: an owner, a query, a list of levels and two
 * flags. The query is a TransactionFeedbackQuery, so it carries the active flag along with the
 * owner, user, direction, levels and period from ReferenceQuery. Each field has a constant that
 * pairs its name with its getter and setter.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show transaction feedback search
 */
public class TransactionFeedbackSearchData extends Bean {

    private static final long serialVersionUID = -325417883L;

    public static final BasicProperty<UserVO, TransactionFeedbackSearchData> OWNER = new BasicProperty<>(TransactionFeedbackSearchData.class, "owner", UserVO.class, TransactionFeedbackSearchData::getOwner, TransactionFeedbackSearchData::setOwner);
    public static final BasicProperty<TransactionFeedbackQuery, TransactionFeedbackSearchData> QUERY = new BasicProperty<>(TransactionFeedbackSearchData.class, "query", TransactionFeedbackQuery.class, TransactionFeedbackSearchData::getQuery, TransactionFeedbackSearchData::setQuery);
    public static final ListProperty<ReferenceLevel, TransactionFeedbackSearchData> REFERENCE_LEVELS = new ListProperty<>(TransactionFeedbackSearchData.class, "referenceLevels", ReferenceLevel.class, TransactionFeedbackSearchData::getReferenceLevels, TransactionFeedbackSearchData::setReferenceLevels);
    public static final BasicProperty<Boolean, TransactionFeedbackSearchData> CAN_COMMENT = new BasicProperty<>(TransactionFeedbackSearchData.class, "canComment", Boolean.class, TransactionFeedbackSearchData::isCanComment, TransactionFeedbackSearchData::setCanComment);
    public static final BasicProperty<Boolean, TransactionFeedbackSearchData> EDITABLE = new BasicProperty<>(TransactionFeedbackSearchData.class, "editable", Boolean.class, TransactionFeedbackSearchData::isEditable, TransactionFeedbackSearchData::setEditable);

    /**
     * This owner is a UserVO, while the query's own owner is a UserLocatorVO. Nothing in this
     * class keeps the two pointing at the same user.
     */
    private UserVO owner;
    private TransactionFeedbackQuery query;
    /**
     * This list is separate from the query's Set of levels. The list keeps order and allows
     * repeats; the set allows neither.
     */
    private List<ReferenceLevel> referenceLevels;
    /**
     * Both flags start false as primitive booleans, and nothing here derives them from the other
     * fields.
     */
    private boolean canComment;
    private boolean editable;

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(final boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public TransactionFeedbackQuery getQuery() {
        return query;
    }

    public void setQuery(final TransactionFeedbackQuery query) {
        this.query = query;
    }

    public List<ReferenceLevel> getReferenceLevels() {
        return referenceLevels;
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        this.referenceLevels = referenceLevels;
    }

}
