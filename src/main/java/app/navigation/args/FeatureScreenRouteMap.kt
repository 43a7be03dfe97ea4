/*
 * Builds a lookup from feature screen names to FeatureScreenContent values, each given a distinct
 * integer from 0 to 7. As a zero-argument function object, INSTANCE can go wherever a () -> Map is
 * expected.
 */
package app.navigation.args

import features.FeatureScreenContent
import kotlin.jvm.internal.Lambda
import ru.evdalio.storage.feature.service.entity.FeatureScreens

internal class FeatureScreenRouteMap(
    arity: Int,
) : Lambda<Map<String, FeatureScreenContent>>(arity), Function0<Map<String, FeatureScreenContent>> {

    override fun invoke(): Map<String, FeatureScreenContent> {
        // Each call creates a fresh map. If two screens share a screenName, mapOf keeps the later
        // pair.
        return mapOf(
            FeatureScreens.Cameras.screenName to FeatureScreenContent(0),
            FeatureScreens.Intercoms.screenName to FeatureScreenContent(1),
            FeatureScreens.Gates.screenName to FeatureScreenContent(2),
            FeatureScreens.News.screenName to FeatureScreenContent(6),
            FeatureScreens.Announcements.screenName to FeatureScreenContent(5),
            FeatureScreens.Polls.screenName to FeatureScreenContent(7),
            FeatureScreens.DevelopmentConstructionProgress.screenName to FeatureScreenContent(4),
            FeatureScreens.DevelopmentAboutComplex.screenName to FeatureScreenContent(3),
        )
    }

    companion object {
        val INSTANCE = FeatureScreenRouteMap(0)
    }
}
