/*
 * Extends a voucher type with a title, a description and the groups and users allowed to redeem
 * it. The constructor starts both lists empty, and Jackson binds each field through its annotated
 * getter using the name constants at the end. equals and toString call the parent before handling
 * the four local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VoucherTypeDetailed extends VoucherType implements RestModel  {
  
  /**
   * The title and description start null, since the constructor sets only the two lists.
   */
  private String voucherTitle;
  private String voucherDescription;
  private List<Group> redeemAllowedGroups;
  private List<User> redeemAllowedUsers;

  public VoucherTypeDetailed() {
    // The lists start empty instead of null, so callers can add groups or users straight away
    // through the getters.
    this.redeemAllowedGroups = new ArrayList<>();
    this.redeemAllowedUsers = new ArrayList<>();
  }

  @JsonProperty(VOUCHER_TITLE)
  public String getVoucherTitle() {
    return voucherTitle;
  }
  public void setVoucherTitle(String voucherTitle) {
    this.voucherTitle = voucherTitle;
  }

  @JsonProperty(VOUCHER_DESCRIPTION)
  public String getVoucherDescription() {
    return voucherDescription;
  }
  public void setVoucherDescription(String voucherDescription) {
    this.voucherDescription = voucherDescription;
  }

  @JsonProperty(REDEEM_ALLOWED_GROUPS)
  public List<Group> getRedeemAllowedGroups() {
    return redeemAllowedGroups;
  }
  /**
   * Keeps the given list as it is, without copying, and a null argument replaces the empty
   * default.
   */
  public void setRedeemAllowedGroups(List<Group> redeemAllowedGroups) {
    this.redeemAllowedGroups = redeemAllowedGroups;
  }

  @JsonProperty(REDEEM_ALLOWED_USERS)
  public List<User> getRedeemAllowedUsers() {
    return redeemAllowedUsers;
  }
  public void setRedeemAllowedUsers(List<User> redeemAllowedUsers) {
    this.redeemAllowedUsers = redeemAllowedUsers;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof VoucherTypeDetailed)) {
      return false;
    }
    // The parent's equality must hold before the local fields are compared.
    if (!super.equals(o)) return false;
    VoucherTypeDetailed voucherTypeDetailed = (VoucherTypeDetailed) o;
    // Lists are compared element by element in order, so the same users in a different order make
    // two objects unequal.
    return Objects.equals(voucherTitle, voucherTypeDetailed.voucherTitle) &&
           Objects.equals(voucherDescription, voucherTypeDetailed.voucherDescription) &&
           Objects.equals(redeemAllowedGroups, voucherTypeDetailed.redeemAllowedGroups) &&
           Objects.equals(redeemAllowedUsers, voucherTypeDetailed.redeemAllowedUsers);

  }

  @Override
  public int hashCode() {
    // Hashes the four local fields only.
    return Objects.hash(voucherTitle, voucherDescription, redeemAllowedGroups, redeemAllowedUsers);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VoucherTypeDetailed {\n");
    
    // The parent's text becomes the first nested block, and toIndentedString indents each of its
    // later lines by four spaces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    voucherTitle: ").append(toIndentedString(voucherTitle)).append("\n");
    sb.append("    voucherDescription: ").append(toIndentedString(voucherDescription)).append("\n");
    sb.append("    redeemAllowedGroups: ").append(toIndentedString(redeemAllowedGroups)).append("\n");
    sb.append("    redeemAllowedUsers: ").append(toIndentedString(redeemAllowedUsers)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

  public static final String VOUCHER_TITLE = "voucherTitle";
  public static final String VOUCHER_DESCRIPTION = "voucherDescription";
  public static final String REDEEM_ALLOWED_GROUPS = "redeemAllowedGroups";
  public static final String REDEEM_ALLOWED_USERS = "redeemAllowedUsers";
}
