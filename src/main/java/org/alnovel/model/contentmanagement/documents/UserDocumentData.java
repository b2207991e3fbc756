/*
 * Extends StaticDocumentData, so the editing data holds both the uploaded file and the user the
 * document belongs to. The user is read and written directly or through the USER descriptor.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to edit an individual document of a user
 */
public class UserDocumentData extends StaticDocumentData {

    private static final long serialVersionUID = 213437020472526379L;

    public static final BasicProperty<UserVO, UserDocumentData> USER = new BasicProperty<>(UserDocumentData.class, "user", UserVO.class, UserDocumentData::getUser, UserDocumentData::setUser);

    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
