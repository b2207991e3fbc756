package org.alnovel.model.access.pins;

import java.util.HashMap;
import java.util.Map;
import org.alnovel.model.EntityVO;

public class PinLocatorVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private String principal;

    public PinLocatorVO() {
    }

    public PinLocatorVO(final Long id) {
        setId(id);
    }

    /**
     * Attributes which travel with this object on the server only
     */
    private transient Map<String, Object> attributes;

    /**
     * Returns an attribute set on the server, or null
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(final String name) {
        return attributes == null ? null : (T) attributes.get(name);
    }

    /**
     * Sets an attribute, which is not sent to the client
     */
    public void setAttribute(final String name, final Object value) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

}
