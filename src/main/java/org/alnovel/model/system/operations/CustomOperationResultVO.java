/*
 * Extends the CustomOperationVO reference with the channels the operation is on and its
 * CustomOperationResultType. A typed property constant for each lets generic code read and write
 * the two fields by name.
 */
package org.alnovel.model.system.operations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * A custom operation as listed, with its result type and channels
 */
public class CustomOperationResultVO extends CustomOperationVO {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs the field's name, given as text, with its type and the accessor method
     * references, so a rename must change the string and the references together.
     */
    public static final ListProperty<ChannelVO, CustomOperationResultVO> CHANNELS = new ListProperty<>(CustomOperationResultVO.class, "channels", ChannelVO.class, CustomOperationResultVO::getChannels, CustomOperationResultVO::setChannels);
    public static final BasicProperty<CustomOperationResultType, CustomOperationResultVO> RESULT_TYPE = new BasicProperty<>(CustomOperationResultVO.class, "resultType", CustomOperationResultType.class, CustomOperationResultVO::getResultType, CustomOperationResultVO::setResultType);

    private List<ChannelVO> channels;
    private CustomOperationResultType resultType;

    public List<ChannelVO> getChannels() {
        return channels;
    }

    public CustomOperationResultType getResultType() {
        return resultType;
    }

    public void setChannels(final List<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setResultType(final CustomOperationResultType resultType) {
        this.resultType = resultType;
    }
}
