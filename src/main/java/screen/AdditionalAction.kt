package screen

/** A balance top-up's state (app.balance.state.*), shown by its text. */
abstract class AdditionalAction {
    abstract fun getTextRes(): Int
}
