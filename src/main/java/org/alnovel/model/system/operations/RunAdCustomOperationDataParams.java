/*
 * Adds the ad to the parameters identifying an operation to run, as a basic ad reference reachable
 * through the AD property.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * Identifies a custom operation to run for a ad
 */
public class RunAdCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicAdVO, RunAdCustomOperationDataParams> AD = new BasicProperty<>(RunAdCustomOperationDataParams.class, "ad", BasicAdVO.class, RunAdCustomOperationDataParams::getAd, RunAdCustomOperationDataParams::setAd);

    /**
     * Stays null until set; the getter returns the same reference.
     */
    private BasicAdVO ad;

    public BasicAdVO getAd() {
        return ad;
    }

    public void setAd(final BasicAdVO ad) {
        this.ad = ad;
    }
}
