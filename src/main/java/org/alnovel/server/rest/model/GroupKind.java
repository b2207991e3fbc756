/*
 * Names four kinds of group. toString, marked @JsonValue, returns the camelCase string Jackson
 * writes, for example adminGroup for ADMIN_GROUP.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of group
 */
public enum GroupKind implements ValuedEnum {

    ADMIN_GROUP("adminGroup"),
    BROKER_GROUP("brokerGroup"),
    GROUP_SET("groupSet"),
    MEMBER_GROUP("memberGroup");

    private final String value;

    GroupKind(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
