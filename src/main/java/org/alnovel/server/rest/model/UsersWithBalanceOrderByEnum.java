/*
 * Lists the four sort orders for a users-with-balance query, by name or by balance, each ascending
 * or descending; Jackson writes each constant as its value string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UsersWithBalanceOrderByEnum implements ValuedEnum {

  ALPHABETICALLY_ASC("alphabeticallyAsc"),
  ALPHABETICALLY_DESC("alphabeticallyDesc"),
  BALANCE_ASC("balanceAsc"),
  BALANCE_DESC("balanceDesc");

  
  private final String value;

  UsersWithBalanceOrderByEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
