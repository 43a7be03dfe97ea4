/*
 * Each from/to pair turns one field type of ComplexInfoStorage into JSON text with a single Gson
 * and back. ConstructionDao_Impl calls the from* side when binding and the to* side when reading a
 * row.
 */
package ru.evdalio.storage.feature.construction.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room type converters of ComplexInfoStorage: its lists and nested objects go to JSON text and
 * back. NULL stays null both ways.
 */
class ComplexInfoConverters {
    /**
     * One Gson serves all the converters.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromStrings(value: List<String>?): String? = value?.let { gson.toJson(it) }

    /**
     * The TypeToken subclass keeps the list's element type, which Gson needs to build a typed
     * list. Malformed text makes fromJson throw.
     */
    @TypeConverter
    fun toStrings(value: String?): List<String>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    @TypeConverter
    fun fromPrices(value: List<ComplexPriceStorage>?): String? = value?.let { gson.toJson(it) }

    /**
     * Without the TypeToken, the elements would come back as maps, not ComplexPriceStorage.
     */
    @TypeConverter
    fun toPrices(value: String?): List<ComplexPriceStorage>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<ComplexPriceStorage>>() {}.type) }

    @TypeConverter
    fun fromIpoteka(value: List<ComplexIpotekaStorage>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toIpoteka(value: String?): List<ComplexIpotekaStorage>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<ComplexIpotekaStorage>>() {}.type) }

    @TypeConverter
    fun fromAction(value: ComplexActionStorage?): String? = value?.let { gson.toJson(it) }

    /**
     * A single object needs no TypeToken, so the class literal gives Gson the target type.
     */
    @TypeConverter
    fun toAction(value: String?): ComplexActionStorage? =
        value?.let { gson.fromJson(it, ComplexActionStorage::class.java) }

    @TypeConverter
    fun fromDeveloperConfig(value: ComplexDeveloperConfigStorage?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun toDeveloperConfig(value: String?): ComplexDeveloperConfigStorage? =
        value?.let { gson.fromJson(it, ComplexDeveloperConfigStorage::class.java) }
}
