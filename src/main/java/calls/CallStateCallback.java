package calls;

import android.telecom.Call;

/** The callback CallService registers on the call it tracks, and unregisters when the call goes. */
public final class CallStateCallback extends Call.Callback {
}
