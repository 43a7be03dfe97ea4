/*
 * Carries an Exception as one OnboardingsFetchResult case, with equality and hashing taken solely
 * from that exception.
 */
package onboarding.result

class OnboardingsFetchExceptionResult(val exception: Exception): OnboardingsFetchResult() {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnboardingsFetchExceptionResult) return false
      // Throwable keeps identity equality unless a subclass overrides equals.
      if (exception != other.exception) return false
      return true
   }
   override fun hashCode(): Int {
      return exception.hashCode()
   }
   override fun toString(): String {
      return "OnboardingsFetchApiExceptionError(exception=" + exception + ")"
   }
}
