/*
 * Carries the ad that an address is to be created for; the AD constant binds the name "ad" to the
 * getter and setter, so the value can be read or written by property as well as by direct call.
 */
package org.alnovel.model.marketplace.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * The parameters to create an address of an advertisement
 */
public class AdAddressDataParams extends Bean {

    private static final long serialVersionUID = -511697620875579641L;

    public static final BasicProperty<BasicAdVO, AdAddressDataParams> AD = new BasicProperty<>(AdAddressDataParams.class, "ad", BasicAdVO.class, AdAddressDataParams::getAd, AdAddressDataParams::setAd);

    private BasicAdVO ad;

    public BasicAdVO getAd() {
        return ad;
    }

    public void setAd(final BasicAdVO ad) {
        this.ad = ad;
    }
}
