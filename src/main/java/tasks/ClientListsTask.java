package tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import sync.NumberSyncer;

/**
 * The client lists screen's load, as the suspend block (scope, continuation) that the coroutine
 * launch runs: the NumberSyncer loads the lists it was given, several (comma-joined names) under the
 * security key. It never suspends, so it returns Unit directly. Kind 1 is the only kind.
 */
public final class ClientListsTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final NumberSyncer syncer;

    public ClientListsTask(NumberSyncer syncer, Continuation<?> completion, int kind) {
        this.syncer = syncer;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // A comma means several lists, loaded under the security key. A single name loads that
        // list's own files.
        syncer.start(syncer.getListNames().indexOf(',') >= 0);
        return Unit.INSTANCE;
    }
}
