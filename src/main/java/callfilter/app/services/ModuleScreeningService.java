/*
 * Call screening service that decides on incoming calls using the user's rule list. onScreenCall
 * launches a ScreenCallTask with the call details on the service's coroutine scope and returns at
 * once. runEnabledRules walks the stored rules in their saved order. For each enabled rule, it
 * invokes the RuleHandler registered for that rule's type in ruleHandlers. The handlers are built
 * with this service, and phone and verdict are public fields on it.
 */
package callfilter.app.services;

import android.content.Context;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import callfilter.app.db.RuleType;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.MapsKt;

import rules.RuleEntry;

import prefs.PreferenceWriter;

import screening.ScreenCallTask;

import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

import tasks.RuleHandler;

public final class ModuleScreeningService extends CallScreeningService {
    public static final int $stable = 0;
    /**
     * A SupervisorJob keeps one failed screening coroutine from cancelling the others; the work
     * runs on the Default dispatcher.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    /**
     * Map from RuleType to handler, stored as Object and cast back to Map in runEnabledRules.
     */
    public final Object ruleHandlers;
    /** The number of the call being screened, and the verdict of the first rule that matched it (0 none, 1 block, 5 allow). */
    public String phone = "";
    public int verdict;

    public ModuleScreeningService() {
        // One handler per rule type, run for each enabled rule.
        Pair[] pairs = new Pair[6];
        pairs[0] = new Pair<>(RuleType.WHITELIST, new RuleHandler(this, 0));
        pairs[1] = new Pair<>(RuleType.BLACKLIST, new RuleHandler(this, 1));
        pairs[2] = new Pair<>(RuleType.CLOUD, new RuleHandler(this, 2));
        pairs[3] = new Pair<>(RuleType.IGNORE_CONTACTS, new RuleHandler(this, 3));
        pairs[4] = new Pair<>(RuleType.ALLOW_CONTACTS_ONLY, new RuleHandler(this, 4));
        pairs[5] = new Pair<>(RuleType.COMMUNITY, new RuleHandler(this, 5));
        this.ruleHandlers = MapsKt.mapOf(pairs);
    }

    public final void runEnabledRules() {
        Context applicationContext = getApplicationContext();
        Iterator it = new PreferenceWriter(applicationContext).loadRules().iterator();
        while (it.hasNext()) {
            RuleEntry ruleEntry = (RuleEntry) it.next();
            if (ruleEntry.enabled) {
                // A rule type with no mapped handler gets null here and is skipped.
                Function0<?> handler = (Function0<?>) ((Map) this.ruleHandlers).get(ruleEntry.type);
                if (handler != null) {
                    handler.invoke();
                }
            }
        }
    }

    @Override
    public final void onScreenCall(Call.Details details) {
        System.currentTimeMillis();
        getApplicationContext().getSharedPreferences("Settings", 0);
        // The screening itself happens in the launched coroutine, so this method does not block
        // the screening callback.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScreenCallTask(this, details));
    }
}
