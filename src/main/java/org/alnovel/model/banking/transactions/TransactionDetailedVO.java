/*
 * Extends the transaction view with details: the access client and channel recorded for it, a
 * BasicUserVO held in by, custom field values, and free-text names for the from and to sides. It
 * is concrete but also subclassed, for example by TicketVO. It is the declared type of
 * TransactionData's transaction field, so any of its subtypes fits there. Each field has a plain
 * getter and setter and a static descriptor typed on this class, so the descriptors also reach
 * these fields on subclass instances.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * A detailed view of a transaction
 */
public class TransactionDetailedVO extends TransactionVO {

    private static final long serialVersionUID = 1606319359L;

    public static final BasicProperty<AccessClientDetailedVO, TransactionDetailedVO> ACCESS_CLIENT = new BasicProperty<>(TransactionDetailedVO.class, "accessClient", AccessClientDetailedVO.class, TransactionDetailedVO::getAccessClient, TransactionDetailedVO::setAccessClient);
    public static final BasicProperty<BasicUserVO, TransactionDetailedVO> BY = new BasicProperty<>(TransactionDetailedVO.class, "by", BasicUserVO.class, TransactionDetailedVO::getBy, TransactionDetailedVO::setBy);
    public static final BasicProperty<ChannelVO, TransactionDetailedVO> CHANNEL = new BasicProperty<>(TransactionDetailedVO.class, "channel", ChannelVO.class, TransactionDetailedVO::getChannel, TransactionDetailedVO::setChannel);
    public static final ListProperty<CustomFieldValueVO, TransactionDetailedVO> CUSTOM_VALUES = new ListProperty<>(TransactionDetailedVO.class, "customValues", CustomFieldValueVO.class, TransactionDetailedVO::getCustomValues, TransactionDetailedVO::setCustomValues);
    /**
     * fromName and toName are plain Strings set independently; this class does not derive them
     * from any account or user field.
     */
    public static final BasicProperty<String, TransactionDetailedVO> FROM_NAME = new BasicProperty<>(TransactionDetailedVO.class, "fromName", String.class, TransactionDetailedVO::getFromName, TransactionDetailedVO::setFromName);
    public static final BasicProperty<String, TransactionDetailedVO> TO_NAME = new BasicProperty<>(TransactionDetailedVO.class, "toName", String.class, TransactionDetailedVO::getToName, TransactionDetailedVO::setToName);

    private AccessClientDetailedVO accessClient;
    /**
     * Typed BasicUserVO, unlike the UserVO payer and payee fields of TicketVO.
     */
    private BasicUserVO by;
    private ChannelVO channel;
    /**
     * Custom values are kept as the list passed in, in its order, with no copy and no check for
     * duplicates.
     */
    private List<CustomFieldValueVO> customValues;
    private String fromName;
    private String toName;

    public AccessClientDetailedVO getAccessClient() {
        return accessClient;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public ChannelVO getChannel() {
        return channel;
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setAccessClient(final AccessClientDetailedVO accessClient) {
        this.accessClient = accessClient;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }
}
