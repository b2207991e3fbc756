/*
 * Carries the details of a failed voucher purchase as a Jackson-serialized REST model, extending
 * Error with a currency, amount limits, a date, a nested payment error and a code. Each value sits
 * in a private field reached through a getter and setter pair. Each getter carries @JsonProperty
 * naming its JSON property with one of the string constants at the end of the class. equals defers
 * to the superclass before comparing the seven added fields, and toString nests the superclass
 * text above each field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class BuyVoucherError extends Error implements RestModel {
  
  /**
   * All seven fields start null, explicitly or by default, and no setter checks its argument, so
   * any of them may still be null when serialised or compared.
   */
  private Currency currency = null;
  private BigDecimal amountLeftForBuying;
  private DateTime dateAllowedAgain;
  private BigDecimal currentOpenAmount;
  private BigDecimal maxOpenAmount;
  private PaymentError paymentError = null;
  private BuyVoucherErrorCode code = null;

  /**
   * The JSON property name comes from the CURRENCY constant, so changing that constant's value
   * changes the name on the wire.
   */
  @JsonProperty(CURRENCY)
  public Currency getCurrency() {
    return currency;
  }
  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  @JsonProperty(AMOUNT_LEFT_FOR_BUYING)
  public BigDecimal getAmountLeftForBuying() {
    return amountLeftForBuying;
  }
  public void setAmountLeftForBuying(BigDecimal amountLeftForBuying) {
    this.amountLeftForBuying = amountLeftForBuying;
  }

  @JsonProperty(DATE_ALLOWED_AGAIN)
  public DateTime getDateAllowedAgain() {
    return dateAllowedAgain;
  }
  public void setDateAllowedAgain(DateTime dateAllowedAgain) {
    this.dateAllowedAgain = dateAllowedAgain;
  }

  @JsonProperty(CURRENT_OPEN_AMOUNT)
  public BigDecimal getCurrentOpenAmount() {
    return currentOpenAmount;
  }
  public void setCurrentOpenAmount(BigDecimal currentOpenAmount) {
    this.currentOpenAmount = currentOpenAmount;
  }

  /**
   * The max amount in vouchers that can stay open
   **/
  @JsonProperty(MAX_OPEN_AMOUNT)
  public BigDecimal getMaxOpenAmount() {
    return maxOpenAmount;
  }
  public void setMaxOpenAmount(BigDecimal maxOpenAmount) {
    this.maxOpenAmount = maxOpenAmount;
  }

  /**
   * The error detailed information
   **/
  @JsonProperty(PAYMENT_ERROR)
  public PaymentError getPaymentError() {
    return paymentError;
  }
  public void setPaymentError(PaymentError paymentError) {
    this.paymentError = paymentError;
  }

  /**
   * The error code
   **/
  @JsonProperty(CODE)
  public BuyVoucherErrorCode getCode() {
    return code;
  }
  public void setCode(BuyVoucherErrorCode code) {
    this.code = code;
  }


  /**
   * Objects.equals counts two nulls as equal, and BigDecimal equality includes scale, so
   * amountLeftForBuying 1.0 against 1.00 makes two otherwise identical errors unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || !(o instanceof BuyVoucherError)) {
        return false;
    }
  
    // The superclass comparison runs before the cast, so inherited state must match as well as the
    // fields declared here.
    if (!super.equals(o)) {
      return false;
    }
    BuyVoucherError buyVoucherError = (BuyVoucherError) o;
    if ((Objects.equals(currency, buyVoucherError.currency)) &&
        (Objects.equals(amountLeftForBuying, buyVoucherError.amountLeftForBuying)) &&
        (Objects.equals(dateAllowedAgain, buyVoucherError.dateAllowedAgain)) &&
        (Objects.equals(currentOpenAmount, buyVoucherError.currentOpenAmount)) &&
        (Objects.equals(maxOpenAmount, buyVoucherError.maxOpenAmount)) &&
        (Objects.equals(paymentError, buyVoucherError.paymentError)) &&
        (Objects.equals(code, buyVoucherError.code)) 
        ) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(currency, amountLeftForBuying, dateAllowedAgain, currentOpenAmount, maxOpenAmount, paymentError, code);
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BuyVoucherError {\n");
    // The superclass text is indented as one block, so its lines sit under this class's header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    amountLeftForBuying: ").append(toIndentedString(amountLeftForBuying)).append("\n");
    sb.append("    dateAllowedAgain: ").append(toIndentedString(dateAllowedAgain)).append("\n");
    sb.append("    currentOpenAmount: ").append(toIndentedString(currentOpenAmount)).append("\n");
    sb.append("    maxOpenAmount: ").append(toIndentedString(maxOpenAmount)).append("\n");
    sb.append("    paymentError: ").append(toIndentedString(paymentError)).append("\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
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
    // For example "a\nb" becomes "a\n    b", which lines a nested model's text up under its field
    // label; a null argument yields the text null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }
  public static final String CURRENCY = "currency";
  public static final String AMOUNT_LEFT_FOR_BUYING = "amountLeftForBuying";
  public static final String DATE_ALLOWED_AGAIN = "dateAllowedAgain";
  public static final String CURRENT_OPEN_AMOUNT = "currentOpenAmount";
  public static final String MAX_OPEN_AMOUNT = "maxOpenAmount";
  public static final String PAYMENT_ERROR = "paymentError";
  public static final String CODE = "code";
}
