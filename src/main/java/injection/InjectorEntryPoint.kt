package injection

/** The app-wide component as the generated injector of the Application (Hilt's *_GeneratedInjector). */
interface InjectorEntryPoint
