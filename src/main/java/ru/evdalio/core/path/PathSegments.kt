package ru.evdalio.core.path

/** One segment of a joined path (joinToPath): the value as text, null as "null". */
fun formatPathSegment(segment: Any?): String = segment.toString()
