package configmodules

/** A module of the app-wide component (the app's configuration bindings). */
class ConfigModule
