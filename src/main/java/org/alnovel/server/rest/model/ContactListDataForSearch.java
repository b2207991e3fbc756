/*
 * Bundles what a contact list search needs in a REST response: the owner user, the custom fields,
 * which fields appear in the search and in the list, a subset of query filters, two field flags
 * and the address fields usable in search. Unlike the other models it extends nothing, so equals
 * and toString cover only its own eight fields. The four list fields start as empty ArrayLists, so
 * a new object serialises them as empty lists instead of null until a setter replaces them.
 * Getters return the stored lists themselves, so changes made through a returned list show up in
 * this object.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactListDataForSearch implements RestModel {
  
  private User user = null;
  /**
   * Starts empty rather than null; setCustomFields can still store null in its place.
   */
  private List<CustomFieldDetailed> customFields = new ArrayList<CustomFieldDetailed>();
  /**
   * Field identifiers are kept as plain strings in the order given, and that order counts in
   * equals.
   */
  private List<String> fieldsInSearch = new ArrayList<String>();
  private List<String> fieldsInList = new ArrayList<String>();
  private ContactListQueryFilters query = null;
  private Boolean hasVisibleFields;
  private Boolean hasEditableFields;
  /**
   * Holds enum constants, unlike the string lists above, so only values of AddressQueryFieldEnum
   * can appear here.
   */
  private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<AddressQueryFieldEnum>();

  /**
   * The owner user
   **/
  @JsonProperty(USER)
  public User getUser() {
    return user;
  }
  public void setUser(User user) {
    this.user = user;
  }

  /**
   * The custom fields
   **/
  @JsonProperty(CUSTOM_FIELDS)
  public List<CustomFieldDetailed> getCustomFields() {
    // The live list is returned, not a copy, so a caller adding to it changes what this object
    // serialises and compares.
    return customFields;
  }
  public void setCustomFields(List<CustomFieldDetailed> customFields) {
    this.customFields = customFields;
  }

  /**
   * The fields to be used in search (String form)
   **/
  @JsonProperty(FIELDS_IN_SEARCH)
  public List<String> getFieldsInSearch() {
    return fieldsInSearch;
  }
  public void setFieldsInSearch(List<String> fieldsInSearch) {
    // The reference passed in is stored directly, so later changes the caller makes to that list
    // are visible here.
    this.fieldsInSearch = fieldsInSearch;
  }

  /**
   * The fields to be displayed as columns in the list (String form)
   **/
  @JsonProperty(FIELDS_IN_LIST)
  public List<String> getFieldsInList() {
    return fieldsInList;
  }
  public void setFieldsInList(List<String> fieldsInList) {
    this.fieldsInList = fieldsInList;
  }

  /**
   * subset of query properties being used for the contact list
   **/
  @JsonProperty(QUERY)
  public ContactListQueryFilters getQuery() {
    return query;
  }
  public void setQuery(ContactListQueryFilters query) {
    this.query = query;
  }

  /**
   * True when there's any field that can be seen
   **/
  @JsonProperty(HAS_VISIBLE_FIELDS)
  public Boolean getHasVisibleFields() {
    return hasVisibleFields;
  }
  public void setHasVisibleFields(Boolean hasVisibleFields) {
    this.hasVisibleFields = hasVisibleFields;
  }

  /**
   * True when there's any field that can be edited
   **/
  @JsonProperty(HAS_EDITABLE_FIELDS)
  public Boolean getHasEditableFields() {
    return hasEditableFields;
  }
  public void setHasEditableFields(Boolean hasEditableFields) {
    this.hasEditableFields = hasEditableFields;
  }

  /**
   * The address fields to be used in search
   **/
  @JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
  public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
    return addressFieldsInSearch;
  }
  public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
    this.addressFieldsInSearch = addressFieldsInSearch;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || !(o instanceof ContactListDataForSearch)) {
        return false;
    }
  
    ContactListDataForSearch contactListDataForSearch = (ContactListDataForSearch) o;
    // Lists compare element by element in order, so fieldsInList [name, email] against [email,
    // name] makes two objects unequal, and the Boolean flags treat null as distinct from false.
    if ((Objects.equals(user, contactListDataForSearch.user)) &&
        (Objects.equals(customFields, contactListDataForSearch.customFields)) &&
        (Objects.equals(fieldsInSearch, contactListDataForSearch.fieldsInSearch)) &&
        (Objects.equals(fieldsInList, contactListDataForSearch.fieldsInList)) &&
        (Objects.equals(query, contactListDataForSearch.query)) &&
        (Objects.equals(hasVisibleFields, contactListDataForSearch.hasVisibleFields)) &&
        (Objects.equals(hasEditableFields, contactListDataForSearch.hasEditableFields)) &&
        (Objects.equals(addressFieldsInSearch, contactListDataForSearch.addressFieldsInSearch)) 
        ) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(user, customFields, fieldsInSearch, fieldsInList, query, hasVisibleFields, hasEditableFields, addressFieldsInSearch);
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // No superclass line is printed, since this class has no superclass besides Object.
    sb.append("class ContactListDataForSearch {\n");
    
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
    sb.append("    fieldsInSearch: ").append(toIndentedString(fieldsInSearch)).append("\n");
    sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
    sb.append("    query: ").append(toIndentedString(query)).append("\n");
    sb.append("    hasVisibleFields: ").append(toIndentedString(hasVisibleFields)).append("\n");
    sb.append("    hasEditableFields: ").append(toIndentedString(hasEditableFields)).append("\n");
    sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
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
    // Nested list and model text is indented four spaces per line break, and a field set to null
    // prints as null.
    return o.toString().replace("\n", "\n    ");
  }
  public static final String USER = "user";
  public static final String CUSTOM_FIELDS = "customFields";
  public static final String FIELDS_IN_SEARCH = "fieldsInSearch";
  public static final String FIELDS_IN_LIST = "fieldsInList";
  public static final String QUERY = "query";
  public static final String HAS_VISIBLE_FIELDS = "hasVisibleFields";
  public static final String HAS_EDITABLE_FIELDS = "hasEditableFields";
  public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
}
