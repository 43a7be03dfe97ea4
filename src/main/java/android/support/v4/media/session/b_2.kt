package android.support.v4.media.session

import android.app.DatePickerDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import java.util.Calendar

/** The app's own helpers that the minifier filed under this name: the date picker dialog. */
object b_2 {
    /**
     * Shows a date picker over [activity] while this is composed. With [selectableDays] the picker
     * spans the first to the last of them and only those days are taken (another pick is a
     * dismissal); else it spans [minDate] to [maxDate]. With [autoDismiss] a tap on a day picks it
     * at once. Back, an outside tap or Cancel call [onDismiss].
     */
    @Composable
    fun showDatePicker(
        activity: AppCompatActivity,
        selectableDays: Array<Calendar>,
        autoDismiss: Boolean = false,
        minDate: Calendar? = null,
        maxDate: Calendar? = null,
        darkTheme: Boolean,
        onDateSelected: (Calendar) -> Unit,
        onDismiss: () -> Unit,
    ) {
        val onPick by rememberUpdatedState(onDateSelected)
        val onClose by rememberUpdatedState(onDismiss)
        DisposableEffect(activity) {
            val days = selectableDays.sortedBy { it.timeInMillis }
            val start = days.firstOrNull() ?: Calendar.getInstance()
            val theme = if (darkTheme) android.R.style.Theme_DeviceDefault_Dialog_Alert else android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
            fun deliver(year: Int, month: Int, day: Int) {
                val picked = Calendar.getInstance().apply { clear(); set(year, month, day) }
                val allowed = days.isEmpty() || days.any { it.sameDay(picked) }
                if (allowed) onPick(picked) else onClose()
            }
            val dialog = DatePickerDialog(activity, theme, { _, y, m, d -> deliver(y, m, d) },
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
            (days.firstOrNull() ?: minDate)?.let { dialog.datePicker.minDate = it.timeInMillis }
            (days.lastOrNull() ?: maxDate)?.let { dialog.datePicker.maxDate = it.timeInMillis }
            if (autoDismiss) dialog.datePicker.setOnDateChangedListener { _, y, m, d -> dialog.dismiss(); deliver(y, m, d) }
            dialog.setOnCancelListener { onClose() }
            dialog.show()
            onDispose {
                dialog.setOnCancelListener(null)
                dialog.dismiss()
            }
        }
    }

    private fun Calendar.sameDay(other: Calendar) =
        get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
}
