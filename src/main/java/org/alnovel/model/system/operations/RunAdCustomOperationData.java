/*
 * Adds the ad the operation runs for to the run data, typed as the basic ad reference and exposed
 * through the AD property.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * The data to run a custom operation for a ad
 */
public class RunAdCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicAdVO, RunAdCustomOperationData> AD = new BasicProperty<>(RunAdCustomOperationData.class, "ad", BasicAdVO.class, RunAdCustomOperationData::getAd, RunAdCustomOperationData::setAd);

    /**
     * Null until set, and this class neither checks nor copies it.
     */
    private BasicAdVO ad;

    public BasicAdVO getAd() {
        return ad;
    }

    public void setAd(final BasicAdVO ad) {
        this.ad = ad;
    }
}
