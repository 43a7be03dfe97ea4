package marketremote

import kotlin.coroutines.CoroutineContext
import marketapi.MarketApi
import network.ResponseHandler

/** The market's backend calls over [api] on [coroutineContext]; the component fills the fields. */
class MarketRemoteDataSource {
    lateinit var api: MarketApi
    lateinit var coroutineContext: CoroutineContext
    lateinit var responseHandler: ResponseHandler
}
