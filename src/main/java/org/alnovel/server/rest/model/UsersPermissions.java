/*
 * Carries six nullable Boolean flags for user-related operations: searching, viewing profiles, the
 * map, and registering users as admin, broker or member. It has no superclass, so equals, hashCode
 * and toString cover just these six fields. Each getter's JSON name is taken from the matching
 * constant at the end of the class.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class UsersPermissions implements RestModel  {
  
  /**
   * Boolean wrappers that start as null, because the no-argument constructor assigns nothing;
   * equals treats null, true and false as three distinct states.
   */
  private Boolean search;
  private Boolean viewProfile;
  private Boolean map;
  private Boolean registerAsAdmin;
  private Boolean registerAsBroker;
  private Boolean registerAsMember;

  public UsersPermissions() {
  }

  /**
   * The annotation takes its name from SEARCH, so the getter's JSON property and the constant must
   * stay in step.
   */
  @JsonProperty(SEARCH)
  public Boolean getSearch() {
    return search;
  }
  public void setSearch(Boolean search) {
    this.search = search;
  }

  @JsonProperty(VIEW_PROFILE)
  public Boolean getViewProfile() {
    return viewProfile;
  }
  public void setViewProfile(Boolean viewProfile) {
    this.viewProfile = viewProfile;
  }

  @JsonProperty(MAP)
  public Boolean getMap() {
    return map;
  }
  public void setMap(Boolean map) {
    this.map = map;
  }

  @JsonProperty(REGISTER_AS_ADMIN)
  public Boolean getRegisterAsAdmin() {
    return registerAsAdmin;
  }
  public void setRegisterAsAdmin(Boolean registerAsAdmin) {
    this.registerAsAdmin = registerAsAdmin;
  }

  @JsonProperty(REGISTER_AS_BROKER)
  public Boolean getRegisterAsBroker() {
    return registerAsBroker;
  }
  public void setRegisterAsBroker(Boolean registerAsBroker) {
    this.registerAsBroker = registerAsBroker;
  }

  @JsonProperty(REGISTER_AS_MEMBER)
  public Boolean getRegisterAsMember() {
    return registerAsMember;
  }
  public void setRegisterAsMember(Boolean registerAsMember) {
    this.registerAsMember = registerAsMember;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Any object that is not a UsersPermissions, or a subclass of it, compares unequal here,
    // before the cast below.
    if (o == null || !(o instanceof UsersPermissions)) {
      return false;
    }
    UsersPermissions usersPermissions = (UsersPermissions) o;
    // Two instances are equal when all six flags match pairwise; because Objects.equals counts two
    // nulls as a match, two freshly constructed objects are equal.
    return Objects.equals(search, usersPermissions.search) &&
           Objects.equals(viewProfile, usersPermissions.viewProfile) &&
           Objects.equals(map, usersPermissions.map) &&
           Objects.equals(registerAsAdmin, usersPermissions.registerAsAdmin) &&
           Objects.equals(registerAsBroker, usersPermissions.registerAsBroker) &&
           Objects.equals(registerAsMember, usersPermissions.registerAsMember);

  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so equal objects produce the same hash.
    return Objects.hash(search, viewProfile, map, registerAsAdmin, registerAsBroker, registerAsMember);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UsersPermissions {\n");
    
    // Each field goes on its own line indented four spaces, with a null value written as the text
    // null, for example "    search: null".
    sb.append("    search: ").append(toIndentedString(search)).append("\n");
    sb.append("    viewProfile: ").append(toIndentedString(viewProfile)).append("\n");
    sb.append("    map: ").append(toIndentedString(map)).append("\n");
    sb.append("    registerAsAdmin: ").append(toIndentedString(registerAsAdmin)).append("\n");
    sb.append("    registerAsBroker: ").append(toIndentedString(registerAsBroker)).append("\n");
    sb.append("    registerAsMember: ").append(toIndentedString(registerAsMember)).append("\n");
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
    // Indents continuation lines of a multi-line value; a Boolean's text has no newline, so here
    // it passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

  public static final String SEARCH = "search";
  public static final String VIEW_PROFILE = "viewProfile";
  public static final String MAP = "map";
  public static final String REGISTER_AS_ADMIN = "registerAsAdmin";
  public static final String REGISTER_AS_BROKER = "registerAsBroker";
  public static final String REGISTER_AS_MEMBER = "registerAsMember";
}
