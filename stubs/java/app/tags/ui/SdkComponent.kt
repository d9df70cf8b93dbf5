package app.tags.ui

/** Stand-in for the customer messaging SDK's component (see [DIGraph]); ValvoNor.getComponent names it. */
class SdkComponent
