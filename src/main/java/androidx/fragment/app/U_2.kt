package androidx.fragment.app

/** A module of the app-wide component (the app's own code, filed under this package by the minifier). */
class U_2
