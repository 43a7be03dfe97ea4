package ru.evdalio.smarthome.data.entity.request.autoScripts

/** The body of a reorder: each scenario's id and its place (from 0). */
data class AutoScriptsShuffleListApi(val list: List<AutoScriptsShuffleItemApi>)

data class AutoScriptsShuffleItemApi(val id: Long, val order: Int)
