package app.auth

/** Identifies a user by uid. */
class UserKey(val uid: String)
