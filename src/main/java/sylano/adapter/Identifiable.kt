package sylano.adapter

/** Could be used as identifier for given dataset */
interface Identifiable {
    /**
     * Tells entries apart; selected items are returned as this type.
     */
    val uuid: String
}
