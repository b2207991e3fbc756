/*
 * Holds the data of one advertisement address on top of what EntityDTO carries, namely the ad it
 * belongs to, and the AD constant exposes that link by name with its getter and setter.
 */
package org.alnovel.model.marketplace.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * The data of an address of an advertisement
 */
public class AdAddressDTO extends EntityDTO {

    private static final long serialVersionUID = -418827978386849391L;

    public static final BasicProperty<BasicAdVO, AdAddressDTO> AD = new BasicProperty<>(AdAddressDTO.class, "ad", BasicAdVO.class, AdAddressDTO::getAd, AdAddressDTO::setAd);

    private BasicAdVO ad;

    public BasicAdVO getAd() {
        return ad;
    }

    public void setAd(final BasicAdVO ad) {
        this.ad = ad;
    }
}
