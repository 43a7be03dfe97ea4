/*
 * Each method passes its arguments unchanged to the matching MyRentApi call inside callApi, which
 * turns the Response into the value the repository receives; the class holds no state besides the
 * api.
 */
package myrentremote

import api.requests.callApi

/** The rent calls to the backend, each as a NetworkApiResult. */
class MyRentRemoteDataSource(private val api: MyRentApi) {
    suspend fun areaTypes() = callApi { api.areaTypes() }

    suspend fun areas(typeIds: List<Long>, date: String?, maxPrice: Int?) = callApi { api.areas(typeIds, date, maxPrice) }

    suspend fun bookings() = callApi { api.bookings() }

    suspend fun book(areaId: Long, slotIds: List<Long>) = callApi { api.book(areaId, slotIds) }

    suspend fun cancel(id: Long) = callApi { api.cancel(id) }

    suspend fun repeat(id: Long) = callApi { api.repeat(id) }
}
