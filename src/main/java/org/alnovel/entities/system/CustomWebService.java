/*
 * Stores a script-backed web service: HTTP method, URL mapping text, script and parameters, run-as
 * mode, username and password, network and an optional address whitelist. Only the whitelist is
 * cascaded, as a one-to-one child owned by this service. The two derived getters at the end read
 * that child, so callers can test and show it without handling the list themselves.
 */
package org.alnovel.entities.system;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.model.system.webservices.HttpMethod;
import org.alnovel.model.system.webservices.RunAs;
import org.alnovel.utils.StringHelper;

/**
 * A web service an administrator defines by a script, answering requests to its URL mappings
 */
@Entity
@Table(name = "custom_web_services")
public class CustomWebService extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    @Lob
    @Column(name = "description")
    private String description;

    /**
     * Stored by constant name and nullable, so a service may have no method set.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "method")
    private HttpMethod method;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "password")
    private String password;

    @Enumerated(EnumType.STRING)
    @Column(name = "run_as")
    private RunAs runAs;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "script_id")
    private CustomScript script;

    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    /**
     * Large text kept as entered; this class does not split or parse it.
     */
    @Lob
    @Column(name = "url_mappings")
    private String urlMappings;

    @Column(name = "username")
    private String username;

    /**
     * This side holds whitelist_id and owns the list: saving or deleting the service does the same
     * to it, and replacing or clearing it deletes the old list through orphan removal.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "whitelist_id")
    private InternetAddressList whitelist;

    public String getDescription() {
        return description;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Network getNetwork() {
        return network;
    }

    public String getPassword() {
        return password;
    }

    public RunAs getRunAs() {
        return runAs;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public String getUrlMappings() {
        return urlMappings;
    }

    public String getUsername() {
        return username;
    }

    public InternetAddressList getWhitelist() {
        return whitelist;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setMethod(final HttpMethod method) {
        this.method = method;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setRunAs(final RunAs runAs) {
        this.runAs = runAs;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setUrlMappings(final String urlMappings) {
        this.urlMappings = urlMappings;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setWhitelist(final InternetAddressList whitelist) {
        this.whitelist = whitelist;
    }

    /**
     * Returns the text of the IP whitelist, or null when there is none
     */
    public String getIpWhitelist() {
        // Example: with no list this gives null; with a list it gives its addresses text
        // unchanged, blank text included.
        return whitelist == null ? null : whitelist.getAddresses();
    }

    public boolean isUseIpWhitelist() {
        // True only for a list whose addresses StringHelper.isNotBlank accepts, so getIpWhitelist
        // can return text while this is false; the null check comes first, so a missing list never
        // reaches getAddresses.
        return whitelist != null && StringHelper.isNotBlank(whitelist.getAddresses());
    }

}
