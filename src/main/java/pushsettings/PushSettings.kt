package pushsettings

/** The push notification settings that app.messaging.PushOptions hands out; no caller reads a member of them. */
class PushSettings
