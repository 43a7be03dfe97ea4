package rejection

/** The open dialog that asks why employee [employeeId] is rejected; [text] is the reason typed. */
data class RejectEmployeeDialog(val employeeId: Long, val text: String)
