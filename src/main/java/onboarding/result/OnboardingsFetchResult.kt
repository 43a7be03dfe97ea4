package onboarding.result

/**
 * One outcome of a call: OnboardingsFetchExceptionResult, OnboardingsFetchFailureResult.
 */
sealed class OnboardingsFetchResult
