package ui

/**
 * The listener a list holds before its screen hands it the real one: a click on a row does
 * nothing. [kind] names the list it stands in for.
 */
class DefaultClickHandler(val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {}
}
