package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Flags for which brokering-related users the current user may see. Both are boxed Booleans: null
 * means not stated, and equals treats it as different from false.
 */
public class UserBrokeringPermissions implements RestModel {

    /**
     * True if this user can see brokers
     */
    private Boolean viewBrokers;
    /**
     * True if this user can see members
     */
    private Boolean viewMembers;

    /**
     * True if this user can see brokers
     **/
    public static final String VIEW_BROKERS = "viewBrokers";
    /**
     * True if this user can see members
     **/
    public static final String VIEW_MEMBERS = "viewMembers";

    /**
     * True if this user can see brokers
     **/
  @JsonProperty("viewBrokers")
    public Boolean getViewBrokers() {
        return viewBrokers;
    }
    public void setViewBrokers(Boolean viewBrokers) {
        this.viewBrokers = viewBrokers;
    }

    /**
     * True if this user can see members
     **/
  @JsonProperty("viewMembers")
    public Boolean getViewMembers() {
        return viewMembers;
    }
    public void setViewMembers(Boolean viewMembers) {
        this.viewMembers = viewMembers;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserBrokeringPermissions)) {
            return false;
        }
        UserBrokeringPermissions userBrokeringPermissions = (UserBrokeringPermissions) o;
        // Compares both flags null-safely. hashCode below hashes the same pair, which keeps equal
        // objects hashing alike.
        if (
        Objects.equals(viewBrokers, userBrokeringPermissions.viewBrokers) &&
        Objects.equals(viewMembers, userBrokeringPermissions.viewMembers)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(viewBrokers, viewMembers);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserBrokeringPermissions {\n");
        
        sb.append("    viewBrokers: ").append(toIndentedString(viewBrokers)).append("\n");
        sb.append("    viewMembers: ").append(toIndentedString(viewMembers)).append("\n");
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
        // Null yields "null". Other values get four spaces after each line break, so multi-line
        // nested output stays indented.
        return o.toString().replace("\n", "\n    ");
    }
}
