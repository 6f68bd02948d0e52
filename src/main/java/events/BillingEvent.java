/*
 * Billing steps; AnalyticsLogger logs each one by name(), so renaming a constant changes its log
 * text.
 */
package events;

/**
 * Billing steps that AnalyticsLogger records.
 */
public enum BillingEvent {
    Purchased,
    PurchasedCompleted,
    UserCanceled,
    ItemAlreadyOwned,
    MaxRestartConnection,
    RestartConnection,
    BillingClientReady,
    BillingSetupFinished,
    BillingServiceDisconnected
}
