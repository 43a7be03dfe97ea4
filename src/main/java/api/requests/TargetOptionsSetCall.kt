/*
 * Sends target options through the profile API, using a ProfileSessionHolder rather than a
 * repository.
 */
package api.requests

import ru.evdalio.profile.data.entity.response.targets.TargetSetOptionsBody

suspend fun TargetOptionsSetCall(owner: ProfileSessionHolder, options : TargetSetOptionsBody) =  owner.callProfileApi {
    owner.profileApi.setTargetOptions("northmiza", options)
}
