package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.users.UserVO;

// SKELETON
public class MultipleUserSelectionField extends AbstractMultiSelectionWrapperField<UserVO> {
}
