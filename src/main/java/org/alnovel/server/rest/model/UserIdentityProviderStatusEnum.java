/*
 * Lists a user's status with an identity provider, each constant written to JSON as its camel-case
 * string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserIdentityProviderStatusEnum implements ValuedEnum {
  
  DISABLED("disabled"),
  LINKED("linked"),
  NOT_LINKED("notLinked");


  private final String value;

  UserIdentityProviderStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
