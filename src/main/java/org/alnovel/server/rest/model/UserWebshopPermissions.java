/*
 * Holds four nullable Boolean flags for webshop access (viewing purchases, sales and settings, and
 * managing settings) on top of the inherited ad permissions. Jackson reads each flag through its
 * annotated getter, under the name held in the matching constant at the end of the class. equals,
 * hashCode and toString work on these four flags, and equals and toString also call the superclass
 * first.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class UserWebshopPermissions extends UserBaseAdPermissions implements RestModel  {
  
  /**
   * Each flag is a Boolean object, not a primitive, so it stays null until set, and equals treats
   * null, true and false as three distinct values.
   */
  private Boolean viewPurchases;
  private Boolean viewSales;
  private Boolean viewSettings;
  private Boolean manageSettings;

  public UserWebshopPermissions() {
  }

  /**
   * The JSON name comes from the constant declared at the bottom, so changing that constant
   * changes the property name on the wire.
   */
  @JsonProperty(VIEW_PURCHASES)
  public Boolean getViewPurchases() {
    return viewPurchases;
  }
  public void setViewPurchases(Boolean viewPurchases) {
    this.viewPurchases = viewPurchases;
  }

  @JsonProperty(VIEW_SALES)
  public Boolean getViewSales() {
    return viewSales;
  }
  public void setViewSales(Boolean viewSales) {
    this.viewSales = viewSales;
  }

  @JsonProperty(VIEW_SETTINGS)
  public Boolean getViewSettings() {
    return viewSettings;
  }
  public void setViewSettings(Boolean viewSettings) {
    this.viewSettings = viewSettings;
  }

  @JsonProperty(MANAGE_SETTINGS)
  public Boolean getManageSettings() {
    return manageSettings;
  }
  public void setManageSettings(Boolean manageSettings) {
    this.manageSettings = manageSettings;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof UserWebshopPermissions)) {
      return false;
    }
    // The four local flags are compared only after the parent's comparison passes; Objects.equals
    // counts two nulls as a match.
    if (!super.equals(o)) return false;
    UserWebshopPermissions userWebshopPermissions = (UserWebshopPermissions) o;
    return Objects.equals(viewPurchases, userWebshopPermissions.viewPurchases) &&
           Objects.equals(viewSales, userWebshopPermissions.viewSales) &&
           Objects.equals(viewSettings, userWebshopPermissions.viewSettings) &&
           Objects.equals(manageSettings, userWebshopPermissions.manageSettings);

  }

  @Override
  public int hashCode() {
    // Hashes the four local flags only, none of the inherited state.
    return Objects.hash(viewPurchases, viewSales, viewSettings, manageSettings);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserWebshopPermissions {\n");
    
    // The parent's text is nested as the first body line; toIndentedString shifts its later lines
    // right by four spaces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    viewPurchases: ").append(toIndentedString(viewPurchases)).append("\n");
    sb.append("    viewSales: ").append(toIndentedString(viewSales)).append("\n");
    sb.append("    viewSettings: ").append(toIndentedString(viewSettings)).append("\n");
    sb.append("    manageSettings: ").append(toIndentedString(manageSettings)).append("\n");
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
    // Indents continuation lines only: "a\nb" becomes "a\n    b", while a single-line value comes
    // back unchanged.
    return o.toString().replace("\n", "\n    ");
  }

  public static final String VIEW_PURCHASES = "viewPurchases";
  public static final String VIEW_SALES = "viewSales";
  public static final String VIEW_SETTINGS = "viewSettings";
  public static final String MANAGE_SETTINGS = "manageSettings";
}
