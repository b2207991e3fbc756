/*
 * Enumerates user image kinds. @JsonValue on toString writes each constant as its lowercase value,
 * such as profile.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserImageKind implements ValuedEnum {
  
  CUSTOM("custom"),
  PROFILE("profile");


  private final String value;

  UserImageKind(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
