package app.debugtools

/** A dependency of the debug tools, handed to DebugActivity by its injector (DebugActivityMembersInjector); no member is read. */
class DebugDependency
