package app.youtube2

/**
 * A () -> Unit whose invoke does nothing, whatever kind holds.
 */
class UnitProvider(val kind: Int): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    companion object {
        val DEFAULT = UnitProvider(0)
        val ALTERNATE = UnitProvider(1)
    }
}
