package app.ui.morph

/**
 * MorphButtonStateMachine starts in BEFORE_DRAW, and its first draw moves the state to IDLE.
 */
internal enum class MorphState {

  /**
   * Initial state, until the first draw.
   */
  BEFORE_DRAW,

  /**
   * The progress state isn't being shown.
   */
  IDLE,

  /**
   * The MorphButton is changing into a ProgressButton.
   */
  MORPHING,
  MORPHING_REVERT,

  /**
   * Progress was requested before the first draw.
   */
  WAITING_PROGRESS,

  /**
   * The button is drawing progress indicator.
   */
  PROGRESS,

  /**
   * The progress indicator is about to be replaced by the done state.
   */
  WAITING_DONE,

  /**
   * The success or failure indicator is being drawn.
   */
  DONE,

  /**
   * The animation is stopping at the next possible time.
   */
  WAITING_TO_STOP,

  /**
   * The animation has stopped.
   */
  STOPPED
}
