package input

// The kit's input types under the name the item lambdas and forms import them by.
typealias TextInput = inputtypes.TextInput
typealias PhoneInput = inputtypes.PhoneInput
typealias EmailInput = inputtypes.EmailInput
typealias LoginInputType = inputtypes.LoginInputType
typealias PasswordInputType = inputtypes.PasswordInputType
typealias AmountInputType = inputtypes.AmountInputType

/** How a form field shows itself: plainly, or outlined red as wrong. */
sealed class InputState(val isError: Boolean)
object DefaultInputState : InputState(false)
object ErrorInputState : InputState(true)

/** What a text field shows at its end: nothing, or the error mark. */
sealed class Trailing
object DefaultTrailing : Trailing()
object ErrorTrailing : Trailing()
