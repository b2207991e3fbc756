/*
 * Holds one user's notification settings for a single role as a mutable, Jackson-mapped REST
 * model. Each property is a nullable field with a plain getter and setter, plus a public string
 * constant that the getter's @JsonProperty uses as the JSON key. No method checks or derives one
 * field from another. equals, hashCode and toString each walk the same ten fields in the same
 * order, so a new field must be added to all three to keep equal objects hashing alike and to show
 * up in the dump.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * The settings for notifications
 */
public class BaseNotificationSettings implements RestModel {

    /**
     * User and role start as explicit nulls and the other fields default to null, so every getter
     * returns null until its setter runs.
     */
    private User user = null;
    private RoleEnum role = null;
    /**
     * Boolean wrappers let each flag hold true, false or unset (null); unboxing a null into a
     * primitive boolean throws a NullPointerException.
     */
    private Boolean canEdit;
    private Boolean editable;
    private Boolean emailAllowed;
    private Boolean smsAllowed;
    /**
     * The monthly SMS limit and this month's count are independent Integers; nothing here compares
     * them, so keeping the count within the maximum is left to callers.
     */
    private Integer maxSmsPerMonth;
    private Integer smsCountThisMonth;
    private Boolean forwardMessagesAllowed;
    private Boolean forwardMessages;

    public static final String USER = "user";

    /**
     * The user for whom the settings are related
     * 
     * @return user
     **/
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static final String ROLE = "role";

    @JsonProperty(ROLE)
    public RoleEnum getRole() {
        return role;
    }

    public void setRole(RoleEnum role) {
        this.role = role;
    }

    /**
     * canEdit and editable are separate flags that are stored and compared independently; setting
     * one never updates the other.
     */
    public static final String CAN_EDIT = "canEdit";

    /**
     * Whether the notification settings can be modified by the
     * requiring user
     * 
     * @return canEdit
     **/
    @JsonProperty(CAN_EDIT)
    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public static final String EDITABLE = "editable";

    /**
     * Whether the notifications are editable by the requesting user.
     * 
     * @return editable
     **/
    @JsonProperty(EDITABLE)
    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public static final String EMAIL_ALLOWED = "emailAllowed";

    /**
     * Whether notifications can be sent via email for the given role
     * 
     * @return emailAllowed
     **/
    @JsonProperty(EMAIL_ALLOWED)
    public Boolean getEmailAllowed() {
        return emailAllowed;
    }

    public void setEmailAllowed(Boolean emailAllowed) {
        this.emailAllowed = emailAllowed;
    }

    public static final String SMS_ALLOWED = "smsAllowed";

    /**
     * Whether notifications can be sent via SMS for the given role
     * 
     * @return smsAllowed
     **/
    @JsonProperty(SMS_ALLOWED)
    public Boolean getSmsAllowed() {
        return smsAllowed;
    }

    public void setSmsAllowed(Boolean smsAllowed) {
        this.smsAllowed = smsAllowed;
    }

    public static final String MAX_SMS_PER_MONTH = "maxSmsPerMonth";

    /**
     * The maximum amount of sms's allowed
     * 
     * @return maxSmsPerMonth
     **/
    @JsonProperty(MAX_SMS_PER_MONTH)
    public Integer getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public void setMaxSmsPerMonth(Integer maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    public static final String SMS_COUNT_THIS_MONTH = "smsCountThisMonth";

    /**
     * The amount of SMS notifications the user received this month
     * 
     * @return smsCountThisMonth
     **/
    @JsonProperty(SMS_COUNT_THIS_MONTH)
    public Integer getSmsCountThisMonth() {
        return smsCountThisMonth;
    }

    public void setSmsCountThisMonth(Integer smsCountThisMonth) {
        this.smsCountThisMonth = smsCountThisMonth;
    }

    /**
     * The setters do not tie forwardMessages to forwardMessagesAllowed, so forwardMessages can be
     * true while forwarding is not allowed.
     */
    public static final String FORWARD_MESSAGES_ALLOWED = "forwardMessagesAllowed";

    /**
     * Whether the messages can be forwarded for the given role
     * 
     * @return forwardMessagesAllowed
     **/
    @JsonProperty(FORWARD_MESSAGES_ALLOWED)
    public Boolean getForwardMessagesAllowed() {
        return forwardMessagesAllowed;
    }

    public void setForwardMessagesAllowed(Boolean forwardMessagesAllowed) {
        this.forwardMessagesAllowed = forwardMessagesAllowed;
    }

    public static final String FORWARD_MESSAGES = "forwardMessages";

    /**
     * Whether messages should be forwarded to the respective email
     * 
     * @return forwardMessages
     **/
    @JsonProperty(FORWARD_MESSAGES)
    public Boolean getForwardMessages() {
        return forwardMessages;
    }

    public void setForwardMessages(Boolean forwardMessages) {
        this.forwardMessages = forwardMessages;
    }

    /**
     * Two settings are equal when all ten fields match by Objects.equals, which treats two nulls
     * as equal; because of the instanceof test, a subclass instance is compared on these ten
     * fields too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BaseNotificationSettings)) {
            return false;
        }
        var baseNotificationSettings = (BaseNotificationSettings) o;
        return Objects.equals(user, baseNotificationSettings.user) &&
                Objects.equals(role, baseNotificationSettings.role) &&
                Objects.equals(canEdit, baseNotificationSettings.canEdit) &&
                Objects.equals(editable, baseNotificationSettings.editable) &&
                Objects.equals(emailAllowed, baseNotificationSettings.emailAllowed) &&
                Objects.equals(smsAllowed, baseNotificationSettings.smsAllowed) &&
                Objects.equals(maxSmsPerMonth, baseNotificationSettings.maxSmsPerMonth) &&
                Objects.equals(smsCountThisMonth, baseNotificationSettings.smsCountThisMonth) &&
                Objects.equals(forwardMessagesAllowed, baseNotificationSettings.forwardMessagesAllowed) &&
                Objects.equals(forwardMessages, baseNotificationSettings.forwardMessages);
    }

    /**
     * Objects.hash combines the same ten fields that equals compares, so equal objects get equal
     * codes; changing a field after the object is used as a hash key changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(user, role, canEdit, editable, emailAllowed, smsAllowed, maxSmsPerMonth, smsCountThisMonth,
                forwardMessagesAllowed, forwardMessages);
    }

    /**
     * Builds one "name: value" line per field between the class header and a closing brace; null
     * fields print as the word null.
     */
    @Override
    public String toString() {

        var sb = new StringBuilder();
        sb.append("class BaseNotificationSettings {\n");

        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    role: ").append(toIndentedString(role)).append("\n");
        sb.append("    canEdit: ").append(toIndentedString(canEdit)).append("\n");
        sb.append("    editable: ").append(toIndentedString(editable)).append("\n");
        sb.append("    emailAllowed: ").append(toIndentedString(emailAllowed)).append("\n");
        sb.append("    smsAllowed: ").append(toIndentedString(smsAllowed)).append("\n");
        sb.append("    maxSmsPerMonth: ").append(toIndentedString(maxSmsPerMonth)).append("\n");
        sb.append("    smsCountThisMonth: ").append(toIndentedString(smsCountThisMonth)).append("\n");
        sb.append("    forwardMessagesAllowed: ").append(toIndentedString(forwardMessagesAllowed)).append("\n");
        sb.append("    forwardMessages: ").append(toIndentedString(forwardMessages)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null is returned as the text null, because calling toString on it would throw.
        if (o == null) {
            return "null";
        }
        // Example: a value printing as "x {\n  y\n}" becomes "x {\n      y\n    }", which nests a
        // multi-line value one level under its label; single-line values pass through unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
