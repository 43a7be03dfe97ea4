package recovery

import kotlinx.coroutines.Job

/** A recovery request under way for [login]. */
class RecoverPasswordJob(val login: String, val job: Job)
