/*
 * A resident's name and phone number, as plain strings.
 */
package residentitems

data class ResidentItem(val name: String, val phone: String)
