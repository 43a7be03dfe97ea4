package listing

/** A form row's change: the field's id and its new value. */
typealias SelectionCallback = (String, String) -> Unit

/** Opens the phone's contacts to fill the form from. */
typealias PhonebookAction = () -> Unit
