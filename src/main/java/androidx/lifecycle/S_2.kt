package androidx.lifecycle

/** A module of the app-wide component, handed out as the app's store (ChatComponent.provideStore). */
class S_2
