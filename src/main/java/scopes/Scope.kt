package scopes

/** An access scope, named as the service that grants it names it; [Empty] stands for none. */
open class Scope(val name: String) {

    class Empty private constructor() : Scope("") {
        companion object {
            @JvmField
            val INSTANCE = Empty()
        }
    }
}
