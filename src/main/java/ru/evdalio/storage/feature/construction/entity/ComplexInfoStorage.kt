package ru.evdalio.storage.feature.construction.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A construction complex as the app keeps it, one row of construction_complex_info_storage (the
 * table made by SchemaMigration step 0). The list and object fields are stored as JSON text
 * through ComplexInfoConverters.
 */
@Entity(tableName = "construction_complex_info_storage")
data class ComplexInfoStorage(
    @PrimaryKey val id: Long,
    val realId: Long,
    val uid: String,
    val buildProgress: Double,
    val viewComplexReadiness: Boolean,
    val imagesUrls: List<String>?,
    val title: String,
    val address: String,
    val dateEnd: String,
    val prices: List<ComplexPriceStorage>?,
    val description: String,
    val site: String,
    val descriptionMore: String,
    val hasSmartHouse: Boolean,
    val ipoteka: List<ComplexIpotekaStorage>?,
    val action: ComplexActionStorage?,
    val demoFlatUid: String,
    val developerConfig: ComplexDeveloperConfigStorage?,
)

/** One price line of a complex: what kind of flat, from what price. */
data class ComplexPriceStorage(
    val title: String,
    val countText: String,
    val text: String,
    val typeApartment: String,
)

/** One mortgage offer of a complex. */
data class ComplexIpotekaStorage(
    val logo: String,
    val title: String,
    val text: String,
)

/** The complex's call to action. */
data class ComplexActionStorage(
    val type: String,
    val title: String,
    val number: String,
)

/** What the developer allows on the complex screen: buying and a tour, with their button texts. */
data class ComplexDeveloperConfigStorage(
    val buyEnabled: Boolean,
    val buyButtonText: String,
    val tourEnabled: Boolean,
    val tourButtonText: String,
)
