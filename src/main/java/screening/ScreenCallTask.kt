package screening

import android.telecom.Call
import android.telecom.CallScreeningService.CallResponse
import android.telephony.PhoneNumberUtils

import callfilter.app.ru.R
import callfilter.app.services.ModuleScreeningService
import callfilter.app.services.ScreeningService

/**
 * ModuleScreeningService's screening of one call, run in its scope: the number in the form
 * ScreeningService uses, the enabled rules in their order, then the response: blocked when the
 * first matching rule said so, allowed otherwise.
 */
class ScreenCallTask(val service: ModuleScreeningService, val details: Call.Details) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        // A call without a handle is screened with no digits at all.
        val received = details.handle?.schemeSpecificPart ?: ""
        // This is the same E.164 form that list entries are stored in, so lookups match; input
        // that cannot be parsed keeps only its digits, e.g. "8 (900) 1" becomes "89001".
        service.phone = PhoneNumberUtils.formatNumberToE164(received, service.getString(R.string.defaultCountryIso))
            ?: received.filter { it.isDigit() }
        // Reset before the rules run so that a verdict from an earlier call cannot carry over.
        service.verdict = 0
        service.runEnabledRules()
        val response = if (service.verdict == 1) {
            // A blocked call is rejected and kept out of both the call log and the notifications.
            CallResponse.Builder().setDisallowCall(true).setRejectCall(true).setSkipCallLog(true).setSkipNotification(true).build()
        } else ScreeningService.allowCallResponse()
        service.respondToCall(details, response)
        return Unit
    }
}
