package org.alnovel.impl.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.images.ImageVO;

/**
 * Local interface of the service of the images of advertisements
 */
public interface AdImageServiceLocal extends BaseOwnedImageServiceLocal<BasicAd, AdImage, BasicAdVO> {

    /**
     * Adds the given image, already stored, to the advertisement
     */
    void addImage(BasicAd ad, AdImage image);

    /**
     * Returns the images of the given advertisement, in order
     */
    List<ImageVO> list(BasicAdVO ad);
}
