// Stand-in for the billing library's purchases-updated listener under its readable name.
package billingapi;

public interface PurchasesListener extends X0.j_2 {
}
