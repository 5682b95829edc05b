/*
 * A shared callback that does nothing, usable wherever a no-argument action is required.
 */
package app.modscreens

object M2NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
