/*
 * Holds the data of a construction complex screen as plain immutable data classes: the complex
 * itself, plus its prices, its ipoteka entries, an optional action and an optional developer
 * config.
 */
package construction

/** A construction complex as its screen shows it (ComplexInfoStorage.toComplexInfo). */
data class ComplexInfo(
    val id: Long,
    val realId: Long,
    val uid: String,
    val buildProgress: Double,
    val viewComplexReadiness: Boolean,
    val imagesUrls: List<String>,
    val title: String,
    val address: String,
    val dateEnd: String,
    val prices: List<ComplexPrice>,
    val description: String,
    val site: String,
    val descriptionMore: String,
    val hasSmartHouse: Boolean,
    val ipoteka: List<ComplexIpoteka>,
    val action: ComplexAction?,
    val demoFlatUid: String,
    val developerConfig: DeveloperConfig?
)

/**
 * One entry of ComplexInfo.prices. All four fields are plain text.
 */
data class ComplexPrice(val title: String, val countText: String, val text: String, val typeApartment: String)

/**
 * One entry of ComplexInfo.ipoteka. Its logo is given as a String.
 */
data class ComplexIpoteka(val logo: String, val title: String, val text: String)

/**
 * The value of ComplexInfo.action, which may be null.
 */
data class ComplexAction(val type: String, val title: String, val number: String)

/**
 * buyEnabled goes with buyButtonText, and tourEnabled with tourButtonText.
 */
data class DeveloperConfig(val buyEnabled: Boolean, val buyButtonText: String, val tourEnabled: Boolean, val tourButtonText: String)
