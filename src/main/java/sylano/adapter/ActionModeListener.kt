package sylano.adapter

/**
 * This is listener needs to tell view model that selection mode changed
 * */
interface ActionModeListener {
    /**
     * Called when items changes selected state.
     * @param active contains active selection mode
     * */
    fun onActionModeChanged(active: Boolean)
}
