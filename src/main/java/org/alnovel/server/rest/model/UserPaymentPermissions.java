package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Payment permission flags for one user in the REST model. Each flag is a boxed Boolean, so an
 * unset flag stays null. Equality, hashing and the text form all keep null apart from false.
 */
public class UserPaymentPermissions implements RestModel {
    private Boolean asUserToSelf;
    private Boolean asUserToSystem;
    private Boolean asUserToUser;
    private Boolean systemToUser;
    private Boolean userToUser;

    public static final String AS_USER_TO_SELF = "asUserToSelf";
    public static final String AS_USER_TO_SYSTEM = "asUserToSystem";
    public static final String AS_USER_TO_USER = "asUserToUser";
    public static final String SYSTEM_TO_USER = "systemToUser";
    public static final String USER_TO_USER = "userToUser";

    /**
     * Flag indicating whether the user is allowed to perform payments to herself as an operator or some other form of on-behalf-of access.
     **/
    @JsonProperty("asUserToSelf")
    public Boolean getAsUserToSelf() {
        return asUserToSelf;
    }
    public void setAsUserToSelf(Boolean asUserToSelf) {
        this.asUserToSelf = asUserToSelf;
    }

    /**
     * Flag indicating whether the user is allowed to perform payments to the system as an operator or some other form of on-behalf-of access.
     **/
    @JsonProperty("asUserToSystem")
    public Boolean getAsUserToSystem() {
        return asUserToSystem;
    }
    public void setAsUserToSystem(Boolean asUserToSystem) {
        this.asUserToSystem = asUserToSystem;
    }

    /**
     * Flag indicating whether the user is allowed to perform payments to other users as an operator or some other form of on-behalf-of access.
     **/
    @JsonProperty("asUserToUser")
    public Boolean getAsUserToUser() {
        return asUserToUser;
    }
    public void setAsUserToUser(Boolean asUserToUser) {
        this.asUserToUser = asUserToUser;
    }

    /**
     * Flag indicating whether payments from the system to the user are allowed.
     **/
    @JsonProperty("systemToUser")
    public Boolean getSystemToUser() {
        return systemToUser;
    }
    public void setSystemToUser(Boolean systemToUser) {
        this.systemToUser = systemToUser;
    }

    /**
     * Flag indicating whether user to user payments are allowed.
     **/
    @JsonProperty("userToUser")
    public Boolean getUserToUser() {
        return userToUser;
    }
    public void setUserToUser(Boolean userToUser) {
        this.userToUser = userToUser;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o)
            return true;
        // The check uses instanceof, so an instance of a subclass can compare equal to this one.
        if (o == null || !(o instanceof UserPaymentPermissions))
            return false;

        UserPaymentPermissions userPaymentPermissions = (UserPaymentPermissions) o;
        // Objects.equals treats two nulls as equal, so an unset flag matches another unset flag
        // but not false.
        if (Objects.equals(this.asUserToSelf, userPaymentPermissions.asUserToSelf) &&
            Objects.equals(this.asUserToSystem, userPaymentPermissions.asUserToSystem) &&
            Objects.equals(this.asUserToUser, userPaymentPermissions.asUserToUser) &&
            Objects.equals(this.systemToUser, userPaymentPermissions.systemToUser) &&
            Objects.equals(this.userToUser, userPaymentPermissions.userToUser))
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        // This must hash exactly the fields that equals compares, so that equal objects get equal
        // hash codes.
        return Objects.hash(asUserToSelf, asUserToSystem, asUserToUser, systemToUser, userToUser);
    }
    @Override
    public String toString()  {
      StringBuilder sb = new StringBuilder();
      sb.append("class UserPaymentPermissions {\n");
        sb.append("    asUserToSelf: ").append(toIndentedString(asUserToSelf)).append("\n");
        sb.append("    asUserToSystem: ").append(toIndentedString(asUserToSystem)).append("\n");
        sb.append("    asUserToUser: ").append(toIndentedString(asUserToUser)).append("\n");
        sb.append("    systemToUser: ").append(toIndentedString(systemToUser)).append("\n");
        sb.append("    userToUser: ").append(toIndentedString(userToUser)).append("\n");
      sb.append("}");
      return sb.toString();
    }

    /**
     *  Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Later lines of a multi-line value move right by four spaces. For example, "a\nb" becomes
        // "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
