/*
 * Enum with a single constant, ASSISTANT, as its only assistant type.
 */
package app.calls.settings

enum class AssistantType {
    ASSISTANT
}
