package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.users.BasicUserVO;
import java.lang.reflect.Field;

// SKELETON
public class UserProfileLinkField extends Field<BasicUserVO> {
}
