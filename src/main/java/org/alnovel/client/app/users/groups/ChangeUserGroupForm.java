/*
 * Form bound to a change group DTO. It shows the user's current group as a label, and binds a
 * required choice among the possible new groups and a free comment.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.ChangeGroupDTO;

/**
 * Form moving a user to another group: the current group, the new one and a comment
 */
public class ChangeUserGroupForm extends Form<ChangeGroupDTO> {

    public ChangeUserGroupForm(final ChangeGroupDTO dto, final BasicChangeGroupData data) {
        super(dto);
        // The current group is a plain label and is not bound to any DTO property.
        add(new LabelField(message(UsersKeys.Groups.CHANGE_GROUP_HEADING), data.getCurrentGroup()));
        final SingleSelectionField<BasicGroupVO> group = bind(ChangeGroupDTO.GROUP, new SingleSelectionField<BasicGroupVO>(message(UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP)));
        group.setOptions(data.getPossibleNewGroups());
        // The new group is required, while the comment is not.
        group.setRequired(true);
        add(group);
        add(bind(ChangeGroupDTO.COMMENT, new TextAreaField(message(UsersKeys.Groups.CHANGE_GROUP_COMMENT))));
    }
}
