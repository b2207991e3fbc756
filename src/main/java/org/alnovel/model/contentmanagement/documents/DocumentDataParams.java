/*
 * Groups the parameters for creating a document: the nature (static, dynamic or user), a category
 * and a user locator, each with a getter, a setter and a BasicProperty constant. The three are
 * independent fields with no checks, so nothing here ties a category or a user to a particular
 * nature. All three start null.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to create a new document
 */
public class DocumentDataParams extends Bean {

    private static final long serialVersionUID = 186457000915648246L;

    public static final BasicProperty<DocumentNature, DocumentDataParams> NATURE = new BasicProperty<>(DocumentDataParams.class, "nature", DocumentNature.class, DocumentDataParams::getNature, DocumentDataParams::setNature);
    public static final BasicProperty<DocumentCategoryVO, DocumentDataParams> CATEGORY = new BasicProperty<>(DocumentDataParams.class, "category", DocumentCategoryVO.class, DocumentDataParams::getCategory, DocumentDataParams::setCategory);
    public static final BasicProperty<UserLocatorVO, DocumentDataParams> USER = new BasicProperty<>(DocumentDataParams.class, "user", UserLocatorVO.class, DocumentDataParams::getUser, DocumentDataParams::setUser);

    private DocumentNature nature;
    private DocumentCategoryVO category;
    /**
     * Held as a UserLocatorVO rather than the UserVO used in DocumentQuery, so the user is given
     * by locator data here.
     */
    private UserLocatorVO user;

    public DocumentCategoryVO getCategory() {
        return category;
    }

    public DocumentNature getNature() {
        return nature;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setCategory(final DocumentCategoryVO category) {
        this.category = category;
    }

    public void setNature(final DocumentNature nature) {
        this.nature = nature;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
