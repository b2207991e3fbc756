/*
 * Specializes the multi-selection field for basic groups, handing the label to the parent
 * constructor.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Allows selecting several groups
 */
public class GroupMultiSelectionField extends MultiSelectionField<BasicGroupVO> {

    public GroupMultiSelectionField(final String label) {
        super(label);
    }
}
