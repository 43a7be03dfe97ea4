/*
 * Carries an error message as one OnboardingsFetchResult case, compared and hashed by its text.
 */
package onboarding.result

class OnboardingsFetchFailureResult(val error: String): OnboardingsFetchResult() {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnboardingsFetchFailureResult) return false
      // Strings compare by content, so equal messages make equal results.
      if (error != other.error) return false
      return true
   }
   override fun hashCode(): Int {
      return error.hashCode()
   }
   override fun toString(): String {
      return "OnboardingsFetchApiFailure(error=" + error + ")"
   }
}
