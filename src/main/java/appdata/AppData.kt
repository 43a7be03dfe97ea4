package appdata

/**
 * What the app knows about the signed-in user and its backend session. The holders keep it under
 * this type; the requests cast it to [session.UserSession] to read the token and ids.
 */
interface AppData
