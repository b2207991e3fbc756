package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.users.BasicUserVO;

// SKELETON
public class UserProfileLinkField extends Field<BasicUserVO> {
}
