/*
 * Carries a cookie's attributes as plain fields with getters and setters and no logic of its own;
 * all its fields, including the java.util.Date expiry, are serializable types, so the whole object
 * can go through Java serialization.
 */
package org.alnovel.model.utils;

import java.io.Serializable;
import java.util.Date;

/**
 * A cookie of a request or response
 */
public class CookieInfo implements Serializable {

    private static final long serialVersionUID = -3571980821130864690L;

    private String comment;
    private String domain;
    /**
     * setExpiry and getExpiry keep and hand back the very Date object given, so changing that Date
     * afterwards also changes this cookie's expiry.
     */
    private Date expiry;
    /**
     * The primitive fields default to false and 0 when never set, so an unset maxAge or version
     * can't be told apart from one explicitly set to 0.
     */
    private boolean httpOnly;
    private int maxAge;
    private String name;
    private String path;
    private boolean secure;
    private String value;
    private int version;

    public CookieInfo() {
    }

    /**
     * Sets only the name and value; every other attribute keeps its default of null, false or 0.
     */
    public CookieInfo(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public String getDomain() {
        return domain;
    }

    public Date getExpiry() {
        return expiry;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }

    public int getVersion() {
        return version;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setExpiry(final Date expiry) {
        this.expiry = expiry;
    }

    public void setHttpOnly(final boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public void setMaxAge(final int maxAge) {
        this.maxAge = maxAge;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setSecure(final boolean secure) {
        this.secure = secure;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public void setVersion(final int version) {
        this.version = version;
    }
}
