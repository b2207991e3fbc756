/*
 * Holds a transfer type's enabled flag, its authorization flag and its source and destination
 * account types. Each of these is exposed through a named property constant built from its getter
 * and setter. Alongside them, a map created on first use keeps extra named values that live only
 * in this object's memory: Java serialization skips it, so a copy rebuilt from a stream starts
 * with no attributes.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * A view of a transfer type
 */
public class TransferTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = -1089633483L;

    /**
     * The getter and setter take primitive booleans, so the property boxes the value on read and
     * unboxes it on write, and writing a null Boolean through it throws NullPointerException.
     */
    public static final BasicProperty<Boolean, TransferTypeVO> ENABLED = new BasicProperty<>(TransferTypeVO.class, "enabled", Boolean.class, TransferTypeVO::isEnabled, TransferTypeVO::setEnabled);
    public static final BasicProperty<AccountTypeVO, TransferTypeVO> FROM = new BasicProperty<>(TransferTypeVO.class, "from", AccountTypeVO.class, TransferTypeVO::getFrom, TransferTypeVO::setFrom);
    public static final BasicProperty<Boolean, TransferTypeVO> REQUIRES_AUTHORIZATION = new BasicProperty<>(TransferTypeVO.class, "requiresAuthorization", Boolean.class, TransferTypeVO::isRequiresAuthorization, TransferTypeVO::setRequiresAuthorization);
    public static final BasicProperty<AccountTypeVO, TransferTypeVO> TO = new BasicProperty<>(TransferTypeVO.class, "to", AccountTypeVO.class, TransferTypeVO::getTo, TransferTypeVO::setTo);

    private boolean enabled;
    private AccountTypeVO from;
    private boolean requiresAuthorization;
    private AccountTypeVO to;
    /**
     * Stays null until the first setAttribute call.
     */
    private transient Map<String, Object> attributes;

    public TransferTypeVO() {
    }

    /**
     * Builds a reference from an id alone through the inherited setter, while every other field
     * keeps its default of false or null.
     */
    public TransferTypeVO(final Long id) {
        setId(id);
    }

    public AccountTypeVO getFrom() {
        return from;
    }

    public AccountTypeVO getTo() {
        return to;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFrom(final AccountTypeVO from) {
        this.from = from;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    public void setTo(final AccountTypeVO to) {
        this.to = to;
    }

    /**
     * Returns an attribute set on the server, or null
     */
    public Object getAttribute(final String name) {
        // A stored null value and a missing name both give null, so the two cases can't be told
        // apart.
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Sets an attribute which goes along the type on the server only, and is not sent to the client
     */
    public void setAttribute(final String name, final Object value) {
        // Creates the map on demand, which also covers an object whose transient map was left null
        // by deserialization.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }
}
