/*
 * Binds the generic owned-image service to advertisements, with images keyed by their ad. An ad
 * counts as active only while it is neither deleted nor removed from its owner. It takes only
 * temporary images that its owner uploaded for advertisements, and its image cap comes from the
 * owner's member product.
 */
package org.alnovel.impl.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdImage;
import org.alnovel.entities.system.TempImage;
import org.alnovel.impl.system.BaseOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageTarget;
import org.springframework.stereotype.Service;

/**
 * Service for the images of advertisements. How many an advertisement may have comes from the product of its owner.
 */
@Service
public class AdImageServiceImpl extends BaseOwnedImageServiceImpl<BasicAd, AdImage, QAdImage, BasicAdVO> implements AdImageServiceLocal {

    public AdImageServiceImpl() {
        // The last argument is the path from an image to its owning advertisement.
        super(ImageNature.AD, BasicAd.class, AdImage.class, QAdImage.adImage, QAdImage.adImage.ad());
    }

    @Override
    public void addImage(final BasicAd ad, final AdImage image) {
        doAddImage(ad, image);
    }

    @Override
    public List<ImageVO> list(final BasicAdVO adVO) {
        // Only the id of the given view is used, and images come back in their stored order.
        return from($).where($.ad().id.eq(adVO.getId())).orderBy($.order.asc()).list(ImageVO.class, $);
    }

    @Override
    protected boolean isCategoryActive(final BasicAd ad) {
        return ad.getDeletedDate() == null && !ad.isRemovedFromOwner();
    }

    @Override
    protected boolean isTempValid(final BasicAd ad, final TempImage tempImage) {
        // Only images uploaded for advertisements by the owner of the advertisement are accepted
        return tempImage.getTarget() == TempImageTarget.ADVERTISEMENT && ad.getOwner() != null && ad.getOwner().equals(tempImage.getUser());
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.ad().owner().network());
    }

    @Override
    protected int resolveMaxImages(final BasicAd ad) {
        // Read from the owner's member product on each call, so a product change applies to the
        // next check.
        return productsHandler.getAccessor(ad.getOwner()).member().getMaxAdImages();
    }
}
