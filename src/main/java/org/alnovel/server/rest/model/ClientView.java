/*
 * Describes a client as seen by the logged user for the REST layer, extending NamedEntity with an
 * activation date, a confirmation password input, four permission flags, a status and a user. Each
 * field is exposed through a getter and setter pair, and the getters take their @JsonProperty
 * names from the constants at the end of the class. The permission flags are boxed Boolean, so
 * each can be true, false or unset. equals checks the superclass first and then all eight added
 * fields, while toString prints the superclass block followed by each field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

public class ClientView extends NamedEntity implements RestModel {
  
  private DateTime activationDate;
  private PasswordInput confirmationPasswordInput = null;
  /**
   * Boxed rather than primitive, so null means the flag was never set; Objects.equals treats null
   * and FALSE as different, so a view with canBlock null is not equal to one with canBlock false.
   */
  private Boolean canGetActivationCode;
  private Boolean canUnassign;
  private Boolean canBlock;
  private Boolean canUnblock;
  private ClientStatusEnum status = null;
  private User user = null;

  /**
   * The client activation date
   **/
  @JsonProperty(ACTIVATION_DATE)
  public DateTime getActivationDate() {
    return activationDate;
  }
  public void setActivationDate(DateTime activationDate) {
    this.activationDate = activationDate;
  }

  /**
   * The confirmation password input
   **/
  @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
  public PasswordInput getConfirmationPasswordInput() {
    return confirmationPasswordInput;
  }
  public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
    this.confirmationPasswordInput = confirmationPasswordInput;
  }

  /**
   * True if the logged user can get the activation code of this client
   **/
  @JsonProperty(CAN_GET_ACTIVATION_CODE)
  public Boolean getCanGetActivationCode() {
    // The boxed value is returned as is, so a caller unboxing it to boolean gets a
    // NullPointerException when the flag was never set.
    return canGetActivationCode;
  }
  public void setCanGetActivationCode(Boolean canGetActivationCode) {
    this.canGetActivationCode = canGetActivationCode;
  }

  /**
   * True if the logged user can unassign this client
   **/
  @JsonProperty(CAN_UNASSIGN)
  public Boolean getCanUnassign() {
    return canUnassign;
  }
  public void setCanUnassign(Boolean canUnassign) {
    this.canUnassign = canUnassign;
  }

  /**
   * True if the logged user can block this client
   **/
  @JsonProperty(CAN_BLOCK)
  public Boolean getCanBlock() {
    return canBlock;
  }
  public void setCanBlock(Boolean canBlock) {
    this.canBlock = canBlock;
  }

  /**
   * True if the logged user can unblock this client
   **/
  @JsonProperty(CAN_UNBLOCK)
  public Boolean getCanUnblock() {
    return canUnblock;
  }
  public void setCanUnblock(Boolean canUnblock) {
    this.canUnblock = canUnblock;
  }

  @JsonProperty(STATUS)
  public ClientStatusEnum getStatus() {
    return status;
  }
  public void setStatus(ClientStatusEnum status) {
    this.status = status;
  }

  @JsonProperty(USER)
  public User getUser() {
    return user;
  }
  public void setUser(User user) {
    this.user = user;
  }


  /**
   * Any instance of a ClientView subclass also passes the instanceof test; equality then needs
   * super.equals plus matching activation date, password input, the four flags, status and user.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || !(o instanceof ClientView)) {
        return false;
    }
  
    if (!super.equals(o)) {
      return false;
    }
    ClientView clientView = (ClientView) o;
    if ((Objects.equals(activationDate, clientView.activationDate)) &&
        (Objects.equals(confirmationPasswordInput, clientView.confirmationPasswordInput)) &&
        (Objects.equals(canGetActivationCode, clientView.canGetActivationCode)) &&
        (Objects.equals(canUnassign, clientView.canUnassign)) &&
        (Objects.equals(canBlock, clientView.canBlock)) &&
        (Objects.equals(canUnblock, clientView.canUnblock)) &&
        (Objects.equals(status, clientView.status)) &&
        (Objects.equals(user, clientView.user)) 
        ) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(activationDate, confirmationPasswordInput, canGetActivationCode, canUnassign, canBlock, canUnblock, status, user);
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClientView {\n");
    // super.toString() is indented as one unit, so its lines stay under the ClientView header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    
    sb.append("    activationDate: ").append(toIndentedString(activationDate)).append("\n");
    sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
    sb.append("    canGetActivationCode: ").append(toIndentedString(canGetActivationCode)).append("\n");
    sb.append("    canUnassign: ").append(toIndentedString(canUnassign)).append("\n");
    sb.append("    canBlock: ").append(toIndentedString(canBlock)).append("\n");
    sb.append("    canUnblock: ").append(toIndentedString(canUnblock)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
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
    // Every line break in the nested text gains four spaces, so "x\ny" prints as "x\n    y"
    // beneath its label; null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }
  public static final String ACTIVATION_DATE = "activationDate";
  public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";
  public static final String CAN_GET_ACTIVATION_CODE = "canGetActivationCode";
  public static final String CAN_UNASSIGN = "canUnassign";
  public static final String CAN_BLOCK = "canBlock";
  public static final String CAN_UNBLOCK = "canUnblock";
  public static final String STATUS = "status";
  public static final String USER = "user";
}
