/*
 * Extends the reference view with the user on the other side and a ReferenceType of GIVEN or
 * RECEIVED. One list can then hold a user's references in both directions. The two constants pair
 * each new field with its getter and setter, like those inherited from ReferenceVO.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of reference entry: a reference with the other user and the direction in which it was given
 */
public class ReferenceEntryVO extends ReferenceVO {

    private static final long serialVersionUID = 539856450L;

    public static final BasicProperty<UserVO, ReferenceEntryVO> RELATED_USER = new BasicProperty<>(ReferenceEntryVO.class, "relatedUser", UserVO.class, ReferenceEntryVO::getRelatedUser, ReferenceEntryVO::setRelatedUser);
    public static final BasicProperty<ReferenceType, ReferenceEntryVO> REFERENCE_TYPE = new BasicProperty<>(ReferenceEntryVO.class, "referenceType", ReferenceType.class, ReferenceEntryVO::getReferenceType, ReferenceEntryVO::setReferenceType);

    private UserVO relatedUser;
    /**
     * Either GIVEN or RECEIVED, and null until set, since nothing gives it a default.
     */
    private ReferenceType referenceType;

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(final ReferenceType referenceType) {
        this.referenceType = referenceType;
    }

    public UserVO getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(final UserVO relatedUser) {
        this.relatedUser = relatedUser;
    }

}
