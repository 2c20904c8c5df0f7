package app.ui

/**
 * Shared no-op for callbacks that require a () -> Unit value.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {}
}
