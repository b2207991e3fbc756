/*
 * Extends the run request with the ad it targets through a typed AD property. An instance can be
 * built empty or from one property and its value.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * The request to run a custom operation for a ad
 */
public class RunAdCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicAdVO, RunAdCustomOperationDTO> AD = new BasicProperty<>(RunAdCustomOperationDTO.class, "ad", BasicAdVO.class, RunAdCustomOperationDTO::getAd, RunAdCustomOperationDTO::setAd);

    private BasicAdVO ad;

    public RunAdCustomOperationDTO() {
    }

    /**
     * The ? super bound lets properties declared on RunCustomOperationDTO or above be passed as
     * well as AD; the pair goes to the inherited set method.
     */
    public <T> RunAdCustomOperationDTO(final Property<T, ? super RunAdCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public BasicAdVO getAd() {
        return ad;
    }

    public void setAd(final BasicAdVO ad) {
        this.ad = ad;
    }
}
