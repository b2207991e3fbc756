/*
 * Guards temporary image operations before passing them to the local image service. Listing and
 * saving go straight through. Removal first loads each image and checks its uploader against the
 * current session. For a batch, every id is checked before any image is removed, so one denied id
 * stops the whole batch.
 */
package org.alnovel.security.system;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.TempImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.TempImageService;
import org.alnovel.utils.CollectionHelper;

/**
 * Security implementation for {@link TempImageService}: temporary images are handled by who uploaded them (a user, or a guest by
 * its key), and by who manages that user
 */
@Security
public class TempImageServiceSecurity extends BaseServiceSecurity implements TempImageService {

    /**
     * Spring injects the local service, and every method here delegates to it after its own
     * checks.
     */
    @Autowired
    private TempImageServiceLocal tempImageService;

    @Override
    public List<ImageVO> list(final NewTempImageParams params) throws FrameworkException {
        return tempImageService.list(params);
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        // The image is loaded and checked before removal, so a denied caller leaves it in place.
        checkAccess(tempImageService.find(id));
        tempImageService.remove(id);
    }

    @Override
    public void removeAll(final Collection<Long> ids) throws FrameworkException {
        // A null collection is looped as empty.
        for (final Long id : CollectionHelper.orEmpty(ids)) {
            checkAccess(tempImageService.find(id));
        }
        tempImageService.removeAll(ids);
    }

    @Override
    public ImageVO save(final NewTempImageParams params, final String name, final SerializableInputStream content, final String contentType) throws FrameworkException {
        return tempImageService.save(params, name, content, contentType);
    }

    private void checkAccess(final TempImage image) {
        final BasicUser by = image.getByUser();
        // An image with no uploading user came from a guest, so a guest session or an
        // administrator may touch it and a logged non-admin may not. Otherwise only the uploader
        // himself, or anyone who can manage him, passes.
        final boolean access = by == null ? !isLoggedIn() || isAdmin() : by.equals(getLoggedBasicUser()) || canManage(by);
        if (!access) {
            throw new PermissionDeniedException();
        }
    }
}
