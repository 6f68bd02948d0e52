package state

/** What a screen lists; names the empty state of its list and the kind of party a dialog is for. */
enum class EmptyStateType {
    /**
     * PayDialog stores name() and reads it back with valueOf, so renaming a constant breaks
     * recreated dialogs.
     */
    Customer, Supplier, SaleBill, PurchaseBill, Product, Category, Expenses;

    companion object {
        /** The "type" extra PostponeCustomersSuppliers reads: "mod_sales" opens sale bills. */
        @JvmStatic
        fun toTypeString(type: EmptyStateType): String =
            if (type == Customer || type == SaleBill) "mod_sales" else "mod_buy"
    }
}
