package billing

/**
 * What a list adapter hands on to its row clicks: the screen that shows the list ([host]). [kind]
 * names the list (25: the app languages).
 */
class BillingClientWrapper(val host: Any, val kind: Int)
