/*
 * Extends the basic user query filters with balance criteria: an account type, integer balance
 * ranges, three DateTime periods and a sort order. The constructor starts every list empty and
 * leaves the account type and order null. Jackson binds each field through its annotated getter.
 * equals and toString call the parent before handling the seven local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class UsersWithBalanceQueryFilters extends BasicUserQueryFilters implements RestModel  {
  
  /**
   * Left null until set, so no default account type is chosen.
   */
  private String accountType;
  /**
   * The ranges and periods are plain lists, and nothing in this class limits their length or
   * checks that their elements are ordered.
   */
  private List<Integer> balanceRange;
  private List<DateTime> lastIncomingTransferPeriod;
  private List<DateTime> lastOutgoingTransferPeriod;
  private List<DateTime> negativeSincePeriod;
  private List<Integer> mediumBalanceRange;
  private UsersWithBalanceOrderByEnum orderBy;

  /**
   * The lists start empty rather than null, so a fresh filter can be added to through the getters
   * without a null check; the explicit null assignments only restate the defaults.
   */
  public UsersWithBalanceQueryFilters() {
    this.accountType = null;
    this.balanceRange = new ArrayList<>();
    this.lastIncomingTransferPeriod = new ArrayList<>();
    this.lastOutgoingTransferPeriod = new ArrayList<>();
    this.negativeSincePeriod = new ArrayList<>();
    this.mediumBalanceRange = new ArrayList<>();
    this.orderBy = null;
  }

  @JsonProperty(ACCOUNT_TYPE)
  public String getAccountType() {
    return accountType;
  }
  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  @JsonProperty(BALANCE_RANGE)
  public List<Integer> getBalanceRange() {
    return balanceRange;
  }
  /**
   * Stores the caller's own list, so later changes to it show through this filter, and passing
   * null replaces the empty default with null.
   */
  public void setBalanceRange(List<Integer> balanceRange) {
    this.balanceRange = balanceRange;
  }

  @JsonProperty(LAST_INCOMING_TRANSFER_PERIOD)
  public List<DateTime> getLastIncomingTransferPeriod() {
    return lastIncomingTransferPeriod;
  }
  public void setLastIncomingTransferPeriod(List<DateTime> lastIncomingTransferPeriod) {
    this.lastIncomingTransferPeriod = lastIncomingTransferPeriod;
  }

  @JsonProperty(LAST_OUTGOING_TRANSFER_PERIOD)
  public List<DateTime> getLastOutgoingTransferPeriod() {
    return lastOutgoingTransferPeriod;
  }
  public void setLastOutgoingTransferPeriod(List<DateTime> lastOutgoingTransferPeriod) {
    this.lastOutgoingTransferPeriod = lastOutgoingTransferPeriod;
  }

  @JsonProperty(NEGATIVE_SINCE_PERIOD)
  public List<DateTime> getNegativeSincePeriod() {
    return negativeSincePeriod;
  }
  public void setNegativeSincePeriod(List<DateTime> negativeSincePeriod) {
    this.negativeSincePeriod = negativeSincePeriod;
  }

  @JsonProperty(MEDIUM_BALANCE_RANGE)
  public List<Integer> getMediumBalanceRange() {
    return mediumBalanceRange;
  }
  public void setMediumBalanceRange(List<Integer> mediumBalanceRange) {
    this.mediumBalanceRange = mediumBalanceRange;
  }

  @JsonProperty(ORDER_BY)
  public UsersWithBalanceOrderByEnum getOrderBy() {
    return orderBy;
  }
  /**
   * A null order is allowed, and it is the value the constructor leaves in place.
   */
  public void setOrderBy(UsersWithBalanceOrderByEnum orderBy) {
    this.orderBy = orderBy;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof UsersWithBalanceQueryFilters)) {
      return false;
    }
    // The inherited filter values must also match, so the parent comparison runs before the local
    // fields are checked.
    if (!super.equals(o)) return false;
    UsersWithBalanceQueryFilters usersWithBalanceQueryFilters = (UsersWithBalanceQueryFilters) o;
    // List fields go through List.equals, which needs the same elements in the same order, so [1,
    // 5] and [5, 1] differ while two empty lists match.
    return Objects.equals(accountType, usersWithBalanceQueryFilters.accountType) &&
           Objects.equals(balanceRange, usersWithBalanceQueryFilters.balanceRange) &&
           Objects.equals(lastIncomingTransferPeriod, usersWithBalanceQueryFilters.lastIncomingTransferPeriod) &&
           Objects.equals(lastOutgoingTransferPeriod, usersWithBalanceQueryFilters.lastOutgoingTransferPeriod) &&
           Objects.equals(negativeSincePeriod, usersWithBalanceQueryFilters.negativeSincePeriod) &&
           Objects.equals(mediumBalanceRange, usersWithBalanceQueryFilters.mediumBalanceRange) &&
           Objects.equals(orderBy, usersWithBalanceQueryFilters.orderBy);

  }

  @Override
  public int hashCode() {
    // Covers the seven local fields only.
    return Objects.hash(accountType, balanceRange, lastIncomingTransferPeriod, lastOutgoingTransferPeriod, negativeSincePeriod, mediumBalanceRange, orderBy);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UsersWithBalanceQueryFilters {\n");
    
    // Prints the parent's description first, indented as a nested block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    accountType: ").append(toIndentedString(accountType)).append("\n");
    sb.append("    balanceRange: ").append(toIndentedString(balanceRange)).append("\n");
    sb.append("    lastIncomingTransferPeriod: ").append(toIndentedString(lastIncomingTransferPeriod)).append("\n");
    sb.append("    lastOutgoingTransferPeriod: ").append(toIndentedString(lastOutgoingTransferPeriod)).append("\n");
    sb.append("    negativeSincePeriod: ").append(toIndentedString(negativeSincePeriod)).append("\n");
    sb.append("    mediumBalanceRange: ").append(toIndentedString(mediumBalanceRange)).append("\n");
    sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Only newline characters change: a nested parent text "class X {\n  a\n}" gains four extra
    // spaces before each line after the first.
    return o.toString().replace("\n", "\n    ");
  }

  public static final String ACCOUNT_TYPE = "accountType";
  public static final String BALANCE_RANGE = "balanceRange";
  public static final String LAST_INCOMING_TRANSFER_PERIOD = "lastIncomingTransferPeriod";
  public static final String LAST_OUTGOING_TRANSFER_PERIOD = "lastOutgoingTransferPeriod";
  public static final String NEGATIVE_SINCE_PERIOD = "negativeSincePeriod";
  public static final String MEDIUM_BALANCE_RANGE = "mediumBalanceRange";
  public static final String ORDER_BY = "orderBy";
}
