/*
 * Holds what is known of one request as a mutable bean: the client address, the base URL and URI,
 * whether it is secure, the network by id and internal name, the configuration id and whether ids
 * were processed. The secure flag is derived when the base URL is set, but it can also be set
 * directly, so whichever call comes last wins. copyPropertiesTo moves all eight fields onto
 * another instance.
 */
package org.alnovel.model.access;

import java.io.Serializable;

/**
 * Data of the request being served: the client's address, the URLs used, and the network and
 * configuration it was made for.
 */
public class RequestData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remoteAddress;
    private String baseUrl;
    private String uri;
    private boolean secure;
    private Long networkId;
    private String networkInternalName;
    private Long configurationId;
    private boolean processedIds;

    /**
     * Copies every property of this request data to the given one
     */
    public void copyPropertiesTo(final RequestData other) {
        // Fields are written directly rather than through setters, so secure is copied as it is
        // instead of being recomputed from baseUrl.
        other.remoteAddress = remoteAddress;
        other.baseUrl = baseUrl;
        other.uri = uri;
        other.secure = secure;
        other.networkId = networkId;
        other.networkInternalName = networkInternalName;
        other.configurationId = configurationId;
        other.processedIds = processedIds;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public Long getNetworkId() {
        return networkId;
    }

    public String getNetworkInternalName() {
        return networkInternalName;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Whether the ids in the request were already unmasked
     */
    public boolean isProcessedIds() {
        return processedIds;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setBaseUrl(final String baseUrl) {
        this.baseUrl = baseUrl;
        // The base URL tells whether the request came through https
        secure = baseUrl != null && baseUrl.startsWith("https:");
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setNetworkId(final Long networkId) {
        this.networkId = networkId;
    }

    public void setNetworkInternalName(final String networkInternalName) {
        this.networkInternalName = networkInternalName;
    }

    public void setProcessedIds(final boolean processedIds) {
        this.processedIds = processedIds;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /**
     * Overrides the value derived by setBaseUrl until setBaseUrl is called again.
     */
    public void setSecure(final boolean secure) {
        this.secure = secure;
    }

    public void setUri(final String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Leaves out baseUrl, secure, the network name and processedIds.
        return "RequestData [remoteAddress=" + remoteAddress + ", uri=" + uri + ", networkId=" + networkId + ", configurationId=" + configurationId + "]";
    }

}
