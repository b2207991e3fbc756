/*
 * Holds binary custom field values for the REST layer, split into stored files and images, each
 * kept as a map from a string key to a list of values. Both maps start empty and are returned
 * directly by their getters, with JSON names taken from the constants at the end. equals, hashCode
 * and toString all cover just these two maps.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CustomFieldBinaryValues implements RestModel {
  
  /**
   * Map equality ignores insertion order, but each value list compares in order, so the same files
   * under one key in a different order make two objects unequal.
   */
  private Map<String, List<StoredFile>> fileValues = new HashMap<String, List<StoredFile>>();
  private Map<String, List<Image>> imageValues = new HashMap<String, List<Image>>();

  /**
   * The file values
   **/
  @JsonProperty(FILE_VALUES)
  public Map<String, List<StoredFile>> getFileValues() {
    return fileValues;
  }
  public void setFileValues(Map<String, List<StoredFile>> fileValues) {
    this.fileValues = fileValues;
  }

  /**
   * The image values
   **/
  @JsonProperty(IMAGE_VALUES)
  public Map<String, List<Image>> getImageValues() {
    return imageValues;
  }
  public void setImageValues(Map<String, List<Image>> imageValues) {
    this.imageValues = imageValues;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || !(o instanceof CustomFieldBinaryValues)) {
        return false;
    }
  
    CustomFieldBinaryValues customFieldBinaryValues = (CustomFieldBinaryValues) o;
    if ((Objects.equals(fileValues, customFieldBinaryValues.fileValues)) &&
        (Objects.equals(imageValues, customFieldBinaryValues.imageValues)) 
        ) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(fileValues, imageValues);
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomFieldBinaryValues {\n");
    
    sb.append("    fileValues: ").append(toIndentedString(fileValues)).append("\n");
    sb.append("    imageValues: ").append(toIndentedString(imageValues)).append("\n");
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
    // A map replaced by null through its setter prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }
  public static final String FILE_VALUES = "fileValues";
  public static final String IMAGE_VALUES = "imageValues";
}
