package tasks;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.calls.CallDbHelper;
import app.calls.PhoneClass;

import callfilter.app.services.ModuleScreeningService;
import callfilter.app.services.ScreeningService;

import callfilter.network.CallFilterHelper;

import kotlin.jvm.functions.Function0;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One rule of ModuleScreeningService, by kind in db.RuleType order: 0 white list, 1 black list, 2 client
 * lists, 3 contacts allowed, 4 contacts only, 5 the online reputation check. Each checks the service's
 * current number with the app's own checks and sets the service's verdict (1 block, 5 allow) when it
 * matches; once a rule has decided, the later ones leave the verdict as it is.
 */
public final class RuleHandler implements Function0<Object> {
    private final ModuleScreeningService service;
    private final int kind;

    public RuleHandler(ModuleScreeningService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // A verdict already set means an earlier rule decided, so this rule leaves it.
        if (service.verdict != 0) {
            return Unit.INSTANCE;
        }
        Context context = service.getApplicationContext();
        String phone = service.phone;
        SharedPreferences settings = context.getSharedPreferences("Settings", 0);
        // Without the contacts permission, rules 3 and 4 never decide.
        boolean contacts = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        switch (kind) {
            case 0:
            case 1: {
                // Status 1 is the black list, any other positive status the white list.
                int status = new CallDbHelper(context, 1).findBwEntry(context, phone, true).status;
                // Rule 0 only allows and rule 1 only blocks, so each ignores the other list's
                // entries.
                if (kind == 0 && status > 1) service.verdict = 5;
                if (kind == 1 && status == 1) service.verdict = 1;
                break;
            }
            case 2: {
                String list = settings.getString("clName", "");
                // With no client list chosen, the rule does not decide.
                if (!list.isEmpty()) {
                    PhoneClass hit = new CallFilterHelper(context, (byte) 0).lookupPhoneNumber(phone, list);
                    // Type 7 blocks and type 8 allows; any other type leaves the verdict unset.
                    if (hit.type.equals("7")) service.verdict = 1;
                    if (hit.type.equals("8")) service.verdict = 5;
                }
                break;
            }
            case 3:
                if (contacts && ScreeningService.isContact(context, phone)) service.verdict = 5;
                break;
            case 4:
                // Contacts only: while the permission is granted, any number outside the contacts
                // is blocked.
                if (contacts) service.verdict = ScreeningService.isContact(context, phone) ? 5 : 1;
                break;
            default: {
                // The same request as ScreeningService's online check, for subscribers with onlineMode on.
                if (!settings.getBoolean("isSubscribed", false) || !settings.getBoolean("onlineMode", true)) break;
                // The number goes into the path without its leading plus.
                String number = phone.startsWith("+") ? phone.substring(1) : phone;
                String key = context.getSharedPreferences("Security", 0).getString("key", "");
                // The whole call is capped at 900 ms; a timeout is an IOException and so counts as
                // no answer.
                OkHttpClient client = new OkHttpClient.Builder().dns(new CallFilterHelper(context, (byte) 0))
                        .callTimeout(900L, TimeUnit.MILLISECONDS).build();
                Request request = new Request.Builder().url("https://screening.example/int-api/" + number + "?id=" + key).build();
                try (Response response = client.newCall(request).execute()) {
                    String code = response.body().string();
                    // "0" is an unknown number; a known one answers at least three characters.
                    if (response.code() == 200 && code.length() > 2) service.verdict = code.charAt(0) == '1' ? 1 : 5;
                } catch (IOException ex) {
                    // No answer: the rule does not decide.
                }
            }
        }
        return Unit.INSTANCE;
    }
}
