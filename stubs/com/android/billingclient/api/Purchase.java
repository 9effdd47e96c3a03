// Stand-in for the Play Billing purchase record: one purchase read from its JSON form.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

  public final JSONObject c;

  public Purchase(String json) throws JSONException {
    this.c = new JSONObject(json);
  }

  /** Purchase state: 1 purchased, 2 pending, 0 unspecified. */
  public int a() {
    return c.optInt("purchaseState");
  }

  /** Purchase token. */
  public String b() {
    return c.optString("purchaseToken");
  }

  /** Product ids of this purchase. */
  public ArrayList c() {
    ArrayList products = new ArrayList<>();
    JSONArray ids = c.optJSONArray("productIds");
    if (ids != null) {
      for (int i = 0; i < ids.length(); i++) {
        products.add(ids.optString(i));
      }
    }
    return products;
  }
}
