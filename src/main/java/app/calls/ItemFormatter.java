/*
 * Function1 whose result depends on kind: 0 formats a RuleEntry as index, action and enabled flag;
 * 1 returns the action's name(); any other kind reports whether the argument is null. Kinds 0 and
 * 1 cast the argument to RuleEntry.
 */
package app.calls;

import kotlin.jvm.functions.Function1;

import rules.RuleEntry;

public
 final class ItemFormatter implements Function1<Object, Object> {
    public final int kind;

    public ItemFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final  Object invoke( Object p) {
        switch (this.kind) {
            case 0: {
                return ((RuleEntry)p).index + ". " + ((RuleEntry)p).action + " → enabled=" + ((RuleEntry)p).enabled;
            }
            case 1: {
                return ((RuleEntry)p).action.name();
            }
            default: {
                return p == null;
            }
        }
    }
}
