package ai.sync.base.ui

/**
 * A fragment that fills the whole screen.
 */
abstract class BaseScreenFragment : BaseFragment()
