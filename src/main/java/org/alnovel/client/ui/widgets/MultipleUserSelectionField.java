package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;

/**
 * A field for several users, each picked by searching it
 */
public class MultipleUserSelectionField extends AbstractMultiSelectionWrapperField<UserVO> {

    public MultipleUserSelectionField(final ItemsPosition position) {
        this(null, position);
    }

    public MultipleUserSelectionField(final String label) {
        this(label, ItemsPosition.BOTTOM);
    }

    public MultipleUserSelectionField(final String label, final ItemsPosition position) {
        super(label, position, new UserSelectionField());
    }

    /**
     * Returns the query that searches the users which may be picked
     */
    public UserQuery getQuery() {
        return getUserSelectionField().getQuery();
    }

    public UserSelectionField getUserSelectionField() {
        return (UserSelectionField) getSelectionField();
    }
}
