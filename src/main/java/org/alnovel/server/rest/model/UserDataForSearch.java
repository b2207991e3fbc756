package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Search page data: the broker being filtered for, list columns, registration groups, query
 * filters and statuses. UserDataForMap extends it and relies on its equals and toString.
 */
public class UserDataForSearch extends BaseUserDataForSearch implements RestModel {

    /**
     * The broker which the search is filtering for
     */
    private User broker = null;
    /**
     * The fields to be displayed on resulting list
     */
    private List<String> fieldsInList = new ArrayList<String>();
    /**
     * The groups the user can register as
     */
    private List<Group> groupsForRegistration = new ArrayList<Group>();
    /**
     * The possible filters to query users to be managed
     */
    private UserQueryFilters query = null;
    /**
     * The possible statuses
     */
    private List<UserStatusEnum> statuses = new ArrayList<UserStatusEnum>();

    /**
     * The broker which the search is filtering for
     **/
    public static final String BROKER = "broker";
    /**
     * The fields to be displayed on resulting list
     **/
    public static final String FIELDS_IN_LIST = "fieldsInList";
    /**
     * The groups the user can register as
     **/
    public static final String GROUPS_FOR_REGISTRATION = "groupsForRegistration";
    /**
     * The possible filters to query users to be managed
     **/
    public static final String QUERY = "query";
    /**
     * The possible statuses
     **/
    public static final String STATUSES = "statuses";

    /**
     * The broker which the search is filtering for
     **/
  @JsonProperty("broker")
    public User getBroker() {
        return broker;
    }
    public void setBroker(User broker) {
        this.broker = broker;
    }

    /**
     * The fields to be displayed on resulting list
     **/
  @JsonProperty("fieldsInList")
    public List<String> getFieldsInList() {
        return fieldsInList;
    }
    /**
     * Field names are kept as plain strings. List order is preserved and counts for equality.
     */
    public void setFieldsInList(List<String> fieldsInList) {
        this.fieldsInList = fieldsInList;
    }

    /**
     * The groups the user can register as
     **/
  @JsonProperty("groupsForRegistration")
    public List<Group> getGroupsForRegistration() {
        return groupsForRegistration;
    }
    public void setGroupsForRegistration(List<Group> groupsForRegistration) {
        this.groupsForRegistration = groupsForRegistration;
    }

    /**
     * The possible filters to query users to be managed
     **/
  @JsonProperty("query")
    public UserQueryFilters getQuery() {
        return query;
    }
    public void setQuery(UserQueryFilters query) {
        this.query = query;
    }

    /**
     * The possible statuses
     **/
  @JsonProperty("statuses")
    public List<UserStatusEnum> getStatuses() {
        return statuses;
    }
    public void setStatuses(List<UserStatusEnum> statuses) {
        // Stores the caller's list itself, not a copy. Later changes made through either reference
        // show up in this object.
        this.statuses = statuses;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserDataForSearch)) {
            return false;
        }
        // BaseUserDataForSearch state must match before the local fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        UserDataForSearch userDataForSearch = (UserDataForSearch) o;
        // Null-safe comparison of the five local fields. Lists must hold equal elements in the
        // same order.
        if (
        Objects.equals(broker, userDataForSearch.broker) &&
        Objects.equals(fieldsInList, userDataForSearch.fieldsInList) &&
        Objects.equals(groupsForRegistration, userDataForSearch.groupsForRegistration) &&
        Objects.equals(query, userDataForSearch.query) &&
        Objects.equals(statuses, userDataForSearch.statuses)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Leaves out inherited fields. This keeps it consistent with equals at the cost of more
        // collisions.
        return Objects.hash(broker, fieldsInList, groupsForRegistration, query, statuses);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForSearch {\n");
        // The parent's text is nested first, with its lines re-indented to fit inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
        sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
        sb.append("    groupsForRegistration: ").append(toIndentedString(groupsForRegistration)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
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
}
