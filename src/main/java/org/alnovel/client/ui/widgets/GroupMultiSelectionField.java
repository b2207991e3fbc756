package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.groups.BasicGroupVO;

// SKELETON
public class GroupMultiSelectionField extends MultiSelectionField<BasicGroupVO> {
}
