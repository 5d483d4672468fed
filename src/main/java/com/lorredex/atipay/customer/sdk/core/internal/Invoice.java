/*
 * Jackson-mapped invoice model with card, merchant, order, customer, TAN and payment-type fields,
 * compared by value across all six of them.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

class Invoice {

  @JsonProperty("paymentCard")
  PaymentCard paymentCard;

  @JsonProperty("merchant")
  Merchant merchant;

  @JsonProperty("paymentOrder")
  PaymentOrder paymentOrder;

  /**
   * Jackson binds these private fields through their annotations even without accessors.
   */
  @JsonProperty("customer")
  private Customer customer;

  @JsonProperty("tan")
  private Tan tan;

  @JsonProperty("paymentTypes")
  private String[] paymentTypes;

  /**
   * A no-argument constructor lets Jackson create the object before filling its fields.
   */
  public Invoice() {
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    // instanceof, not a class check, so a subclass instance can compare equal.
    if (!(o instanceof Invoice)) return false;
    final Invoice other = (Invoice) o;
    final Object this$paymentCard = this.paymentCard;
    final Object other$paymentCard = other.paymentCard;
    // Each field comparison is null-safe: two nulls match, one null does not.
    if (this$paymentCard == null ? other$paymentCard != null : !this$paymentCard.equals(other$paymentCard))
      return false;
    final Object this$merchant = this.merchant;
    final Object other$merchant = other.merchant;
    if (this$merchant == null ? other$merchant != null : !this$merchant.equals(other$merchant)) return false;
    final Object this$paymentOrder = this.paymentOrder;
    final Object other$paymentOrder = other.paymentOrder;
    if (this$paymentOrder == null ? other$paymentOrder != null : !this$paymentOrder.equals(other$paymentOrder))
      return false;
    final Object this$customer = this.customer;
    final Object other$customer = other.customer;
    if (this$customer == null ? other$customer != null : !this$customer.equals(other$customer)) return false;
    final Object this$tan = this.tan;
    final Object other$tan = other.tan;
    if (this$tan == null ? other$tan != null : !this$tan.equals(other$tan)) return false;
    // deepEquals compares the array contents, and two null arrays count as equal.
    if (!Arrays.deepEquals(this.paymentTypes, other.paymentTypes)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 59 and adds the field hash, or 43 for null: two null leading fields
    // give 1*59+43=102, then 102*59+43=6061; larger values wrap on int overflow.
    final int PRIME = 59;
    int result = 1;
    final Object $paymentCard = this.paymentCard;
    result = result * PRIME + ($paymentCard == null ? 43 : $paymentCard.hashCode());
    final Object $merchant = this.merchant;
    result = result * PRIME + ($merchant == null ? 43 : $merchant.hashCode());
    final Object $paymentOrder = this.paymentOrder;
    result = result * PRIME + ($paymentOrder == null ? 43 : $paymentOrder.hashCode());
    final Object $customer = this.customer;
    result = result * PRIME + ($customer == null ? 43 : $customer.hashCode());
    final Object $tan = this.tan;
    result = result * PRIME + ($tan == null ? 43 : $tan.hashCode());
    result = result * PRIME + Arrays.deepHashCode(this.paymentTypes);
    return result;
  }

  @Override
  public String toString() {
    // deepToString prints the array contents instead of its identity.
    return "Invoice(paymentCard=" + this.paymentCard + ", merchant=" + this.merchant + ", paymentOrder=" + this.paymentOrder + ", customer=" + this.customer + ", tan=" + this.tan + ", paymentTypes=" + Arrays.deepToString(this.paymentTypes) + ")";
  }
}
