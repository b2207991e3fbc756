/*
 * Mutable holder for one service log entry, filled by the invoking code and completed by
 * LogContext with success, write, time taken and either the error or the result JSON.
 * LoggingHandlerImpl prints only some fields: date, success, time, remote address, network,
 * channel, user, service, method, parameter JSON, and the result or error. The ids, configuration,
 * principal, session token, group and raw parameters are carried but not in that line.
 */
package org.alnovel.impl.logging;

import java.util.Date;

/**
 * The data of a service invocation log entry
 */
public class ServiceLogParams {

    /**
     * Defaults to the construction time, not the time the entry is written; setDate replaces it.
     * LoggingHandlerImpl formats it to the millisecond.
     */
    private Date date = new Date();
    private Long customWebServiceId;
    private String service;
    private String method;
    /**
     * Raw parameters next to their JSON form; only parametersJson is printed by
     * LoggingHandlerImpl.
     */
    private Object parameters;
    private String parametersJson;
    /**
     * Set by LogContext only on success when the configuration logs results; otherwise it stays
     * null and is printed as '-'.
     */
    private String resultJson;
    private String remoteAddress;
    /**
     * Each id is paired with a display name below; LoggingHandlerImpl prints the names only.
     */
    private Long networkId;
    private String network;
    private Long channelId;
    private String channel;
    private Long configurationId;
    private String configuration;
    private Long principalTypeId;
    private String principalType;
    private String principal;
    private String sessionToken;
    private Long userId;
    private String user;
    private Long groupId;
    private String group;
    /**
     * Set by LogContext as 'no error occurred'. It selects the info or warn level and whether
     * resultJson or error fills the last column.
     */
    private boolean success;
    /**
     * Holds the exception class name, followed by ': ' and the message when the message is not
     * null.
     */
    private String error;
    private boolean write;
    /**
     * Printed with an 'ms' suffix.
     */
    private long timeTaken;

    public String getChannel() {
        return channel;
    }

    public Long getChannelId() {
        return channelId;
    }

    public String getConfiguration() {
        return configuration;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public Long getCustomWebServiceId() {
        return customWebServiceId;
    }

    public Date getDate() {
        return date;
    }

    public String getError() {
        return error;
    }

    public String getGroup() {
        return group;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getMethod() {
        return method;
    }

    public String getNetwork() {
        return network;
    }

    public Long getNetworkId() {
        return networkId;
    }

    public Object getParameters() {
        return parameters;
    }

    public String getParametersJson() {
        return parametersJson;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getPrincipalType() {
        return principalType;
    }

    public Long getPrincipalTypeId() {
        return principalTypeId;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getResultJson() {
        return resultJson;
    }

    public String getService() {
        return service;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public String getUser() {
        return user;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isWrite() {
        return write;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setChannelId(final Long channelId) {
        this.channelId = channelId;
    }

    public void setConfiguration(final String configuration) {
        this.configuration = configuration;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setCustomWebServiceId(final Long customWebServiceId) {
        this.customWebServiceId = customWebServiceId;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setError(final String error) {
        this.error = error;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setNetwork(final String network) {
        this.network = network;
    }

    public void setNetworkId(final Long networkId) {
        this.networkId = networkId;
    }

    public void setParameters(final Object parameters) {
        this.parameters = parameters;
    }

    public void setParametersJson(final String parametersJson) {
        this.parametersJson = parametersJson;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(final String principalType) {
        this.principalType = principalType;
    }

    public void setPrincipalTypeId(final Long principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setResultJson(final String resultJson) {
        this.resultJson = resultJson;
    }

    public void setService(final String service) {
        this.service = service;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public void setTimeTaken(final long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setWrite(final boolean write) {
        this.write = write;
    }

}
