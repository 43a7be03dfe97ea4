package metrics

/** A module of the app-wide component (the metrics bindings). */
class MetricsEventSerializer
