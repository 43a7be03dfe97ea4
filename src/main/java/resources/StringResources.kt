package resources

import ru.evdalio.ujin20.R

/** String resources, for the messages that view models and jobs hand to ResourceId. The members are
 * resource ids of the app's R.
 */
object StringResources {
    val profile_rules_full = R.string.profile_rules_full
    val profile_rules_restricted = R.string.profile_rules_restricted
    val profile_sub_accounts_choose_rules_full_secondary_text = R.string.profile_sub_accounts_choose_rules_full_secondary_text
    val profile_sub_accounts_choose_rules_restricted_secondary_text = R.string.profile_sub_accounts_choose_rules_restricted_secondary_text
}
