package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Payment request permission flags for one user. All five flags are boxed Booleans, so null means
 * unset and differs from false in equals, hashCode and toString.
 */
public class UserPaymentRequestsPermissions implements RestModel {
    private Boolean view;
    private Boolean sendFromSystem;
    private Boolean sendFromUser;
    private Boolean sendAsUserToUser;
    private Boolean sendAsUserToSystem;

    public static final String VIEW = "view";
    public static final String SEND_FROM_SYSTEM = "sendFromSystem";
    public static final String SEND_FROM_USER = "sendFromUser";
    public static final String SEND_AS_USER_TO_USER = "sendAsUserToUser";
    public static final String SEND_AS_USER_TO_SYSTEM = "sendAsUserToSystem";

    /**
     * Flag indicating whether the user is allowed to view payment requests.
     **/
    @JsonProperty("view")
    public Boolean getView() {
        return view;
    }
    public void setView(Boolean view) {
        this.view = view;
    }

    /**
     * Flag indicating whether the user is allowed to send payment requests from the system.
     **/
    @JsonProperty("sendFromSystem")
    public Boolean getSendFromSystem() {
        return sendFromSystem;
    }
    public void setSendFromSystem(Boolean sendFromSystem) {
        this.sendFromSystem = sendFromSystem;
    }

    /**
     * Flag indicating whether the user is allowed to send payment requests from a user.
     **/
    @JsonProperty("sendFromUser")
    public Boolean getSendFromUser() {
        return sendFromUser;
    }
    public void setSendFromUser(Boolean sendFromUser) {
        this.sendFromUser = sendFromUser;
    }

    /**
     * Flag indicating whether the user is allowed to send payment requests to other users as an operator or some other form of on-behalf-of access.
     **/
    @JsonProperty("sendAsUserToUser")
    public Boolean getSendAsUserToUser() {
        return sendAsUserToUser;
    }
    public void setSendAsUserToUser(Boolean sendAsUserToUser) {
        this.sendAsUserToUser = sendAsUserToUser;
    }

    /**
     * Flag indicating whether the user is allowed to send payment requests to the system as an operator or some other form of on-behalf-of access.
     **/
    @JsonProperty("sendAsUserToSystem")
    public Boolean getSendAsUserToSystem() {
        return sendAsUserToSystem;
    }
    public void setSendAsUserToSystem(Boolean sendAsUserToSystem) {
        this.sendAsUserToSystem = sendAsUserToSystem;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o)
            return true;
        // Because the test is instanceof, a subclass instance may count as equal here.
        if (o == null || !(o instanceof UserPaymentRequestsPermissions))
            return false;

        UserPaymentRequestsPermissions userPaymentRequestsPermissions = (UserPaymentRequestsPermissions) o;
        // Every flag is compared with Objects.equals. Null equals null, but null never equals
        // false.
        if (Objects.equals(this.view, userPaymentRequestsPermissions.view) &&
            Objects.equals(this.sendFromSystem, userPaymentRequestsPermissions.sendFromSystem) &&
            Objects.equals(this.sendFromUser, userPaymentRequestsPermissions.sendFromUser) &&
            Objects.equals(this.sendAsUserToUser, userPaymentRequestsPermissions.sendAsUserToUser) &&
            Objects.equals(this.sendAsUserToSystem, userPaymentRequestsPermissions.sendAsUserToSystem))
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        // Keep this field list in step with equals. A flag compared there but left out here would
        // still be consistent, but one hashed here and not compared there would break the hashCode
        // contract.
        return Objects.hash(view, sendFromSystem, sendFromUser, sendAsUserToUser, sendAsUserToSystem);
    }
    @Override
    public String toString()  {
      StringBuilder sb = new StringBuilder();
      sb.append("class UserPaymentRequestsPermissions {\n");
        sb.append("    view: ").append(toIndentedString(view)).append("\n");
        sb.append("    sendFromSystem: ").append(toIndentedString(sendFromSystem)).append("\n");
        sb.append("    sendFromUser: ").append(toIndentedString(sendFromUser)).append("\n");
        sb.append("    sendAsUserToUser: ").append(toIndentedString(sendAsUserToUser)).append("\n");
        sb.append("    sendAsUserToSystem: ").append(toIndentedString(sendAsUserToSystem)).append("\n");
      sb.append("}");
      return sb.toString();
    }

    /**
     *  Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null rather than failing.
        if (o == null) {
            return "null";
        }
        // Indents the continuation lines of a nested value by four spaces. For example, "x\ny"
        // becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }
}
