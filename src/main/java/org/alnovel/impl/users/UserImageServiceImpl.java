/*
 * Manages the images attached to users and keeps the user search index in step with them. The
 * constructor binds the generic owned-image base class to the user entity, its image entity and
 * the query path from an image to its owning user. Each hook that changes a user's images (add,
 * save, remove, reorder) is followed by a search-index update for the owning user. A user's image
 * limit is zero while the IMAGE profile field is disabled for them, and otherwise comes from their
 * product.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.BaseOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserImageServiceImpl extends BaseOwnedImageServiceImpl<User, UserImage, QUserImage, UserLocatorVO> implements UserImageServiceLocal {

    @Autowired
    private UserSearchHandler userSearchHandler;

    public UserImageServiceImpl() {
        // Gives the base class the image nature, the owner and image entity types, the query root
        // and the path from an image to its owning user.
        super(ImageNature.USER, User.class, UserImage.class, QUserImage.userImage, QUserImage.userImage.user());
    }

    @Override
    public void addImage(final User user, final UserImage image) {
        doAddImage(user, image);
        // The indexing step runs only after doAddImage has stored the image, so the search index
        // reflects the user with the new image.
        userSearchHandler.index(user);
    }

    @Override
    public ImageVO getFirst(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.locate(locator).getUser();
        // Results are sorted by ascending order, so the image with the lowest order value is
        // returned; for orders 2, 0 and 1, the image with order 0 is returned.
        return from($).where($.user().eq(user)).orderBy($.order.asc()).singleResult(ImageVO.class, $);
    }

    @Override
    protected boolean isCategoryActive(final User user) {
        // A removed user counts as an inactive category.
        return !user.isRemoved();
    }

    @Override
    protected boolean isTempValid(final User user, final TempImage temp) {
        // A transient user, one not yet persisted, accepts only registration temp images; a
        // persisted user accepts only profile temp images that belong to that same user, so a
        // persisted user with a USER_REGISTRATION temp gets false.
        if (user.isTransient()) {
            if (temp.getTarget() == TempImageTarget.USER_REGISTRATION) {
                return true;
            } else {
                return false;
            }
        }
        if (temp.getTarget() == TempImageTarget.USER_PROFILE && user.equals(temp.getUser())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onAfterRemove(final UserImage image) {
        super.onAfterRemove(image);
        userSearchHandler.updateUserFields(image.getUser());
    }

    @Override
    protected void onAfterSave(final UserImage image) {
        super.onAfterSave(image);
        userSearchHandler.updateUserFields(image.getUser());
    }

    @Override
    protected void onOrderChanged(final User user) {
        super.onOrderChanged(user);
        userSearchHandler.updateUserFields(user);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the network reached through the image's owning user.
        networkPathRegistry.register($.user().network());
    }

    @Override
    protected int resolveMaxImages(final User user) {
        // A disabled IMAGE field yields a limit of 0, which takes precedence over the product's
        // maximum.
        if (!profileFieldHandler.isEnabled(user, BasicProfileField.IMAGE)) {
            return 0;
        }
        return productsHandler.getAccessor(user).product().getMaxProfileImages();
    }

}
