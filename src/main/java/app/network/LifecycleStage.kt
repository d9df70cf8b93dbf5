/*
 * Stages reported by ActivityEvents, one per activity lifecycle callback.
 */
package app.network

enum class LifecycleStage {
    CREATE,
    START,
    RESUME,
    PAUSE,
    SAVE_INSTANCE_STATE,
    STOP,
    DESTROY
}
