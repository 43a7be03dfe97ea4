package network

/** The response handler the remote data sources and the attachment loader share (one per app). */
class ResponseHandler
