package entries

/** An entry of a lazy list whose key is its [value] (app.support.FieldExtractorLambda reads it). */
interface ValueEntry {
    val value: Any?
}
