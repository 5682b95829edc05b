/*
 * Process-wide mutable state in a singleton; launchApp resets modIndex before each test.
 */
package app.state

object AppState {
    // The selected mod's index in the mods list; -1 is unset.
    var modIndex = -1
}
