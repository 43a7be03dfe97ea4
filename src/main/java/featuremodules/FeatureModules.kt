package featuremodules

/** Modules of the app-wide component: data sources, domain and feature bindings. */
class DataModule

class DomainModule

class FeatureModule
