package update

import updatestate.UpdateAction

/** The in-app update prompt: shown when [isUpdate]; [action] is how the store installs it. */
open class UpdateState(val action: UpdateAction? = null, val isUpdate: Boolean = false) {
    fun copy(action: UpdateAction? = this.action, isUpdate: Boolean = this.isUpdate) = UpdateState(action, isUpdate)
}
