package paymentlambdas

import app.navigation.args.PaymentParams
import app.di.ApartmentsFilterStrings
import navigation.ActivityLauncher
import payment.PaymentLink
import uitext.ResourceId

/** Shows the opened payment's page; once the page reports it paid, the payment result for it takes the page's place. */
class PaymentSuccessLambda(private val launcher: ActivityLauncher, val kind: Int) : (PaymentLink) -> Unit {
    override fun invoke(payment: PaymentLink) {
        launcher.open(
            PaymentParams(ResourceId(ApartmentsFilterStrings.receipts_pay_detailed_toolbar_title), payment.url, { launcher.navigate("paymentResult", payment.id, replace = true) })
        )
    }
}
