/*
 * Holds a VelneTecDeps value given at construction and declares no members.
 */
package app.velnetec

class VelneTecHandler(
    private val setVelneTecUseCase: VelneTecDeps
)
