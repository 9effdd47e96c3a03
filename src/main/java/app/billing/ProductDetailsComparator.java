package app.billing;

import billingapi.ProductDetails;

import java.util.Comparator;

/** Comparator of the billing code; kind 1 orders product details by product id. */
public final class ProductDetailsComparator implements Comparator {

  public final int kind;

  public ProductDetailsComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public int compare(Object first, Object second) {
    return ((ProductDetails) first).c.compareTo(((ProductDetails) second).c);
  }
}
