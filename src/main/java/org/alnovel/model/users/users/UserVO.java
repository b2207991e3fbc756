/*
 * Extends BasicUserVO with an image reference and implements InternalAccountOwner, so a user view
 * can be passed wherever an InternalAccountOwner is expected.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.system.images.ImageVO;

/**
 * A view of a user
 */
public class UserVO extends BasicUserVO implements InternalAccountOwner {

    private static final long serialVersionUID = -955979221L;

    public static final BasicProperty<ImageVO, UserVO> IMAGE = new BasicProperty<>(UserVO.class, "image", ImageVO.class, UserVO::getImage, UserVO::setImage);

    private ImageVO image;

    public UserVO() {
    }

    /**
     * Sets only the inherited id, leaving the image and all other fields unset.
     */
    public UserVO(final Long id) {
        setId(id);
    }

    public ImageVO getImage() {
        return image;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

}
