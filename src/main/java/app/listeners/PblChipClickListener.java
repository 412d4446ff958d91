/*
 * Dispatches clicks on the PBL screen by index. Indexes 0 to 7 hide chips 3 to 10, index 11 hides
 * chip 1, and any other unlisted index hides chip 2; each is followed by PblActivity.removeList
 * with that chip's number. Index 8 opens a forum thread link, 9 applies the lists, and 10 opens
 * the catalog, which non-subscribers may reach only while listNames[1] is null. Every chip branch
 * reads the activity's binding at click time, so the binding must be assigned before any chip can
 * be clicked.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callfilter.app.CatalogActivity;
import callfilter.app.PblActivity;
import callfilter.app.ru.R;

import com.google.android.material.chip.Chip;

import databinding.PblBindings;
import checks.NullChecks;

/** Click handler shared by the views of the PBL screen; the index selects the view it was attached to. */
public final class PblChipClickListener implements View.OnClickListener {
    /**
     * The mapping is chip = index + 3 for indexes 0 to 7; index 11 gives chip 1, and any value not
     * handled by a case gives chip 2. For example, index 4 hides chip7 and calls removeList(7).
     */
    public final int index;
    public final PblActivity activity;

    public PblChipClickListener(PblActivity pblActivity, int index) {
        this.index = index;
        this.activity = pblActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        PblActivity pblActivity = this.activity;
        switch (index) {
            case 0: {
                // Read on every click, so the listener always uses the binding the activity holds
                // at that moment.
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    // A null binding means the views are not set up yet. The branch throws instead
                    // of touching a chip, so removeList is not called.
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                // Index 0 plus 3 gives chip3 and list 3.
                Chip chip3 = (Chip) pblBindings.chip3;
                NullChecks.checkValueNotNull("chip3", chip3);
                // 8 is View.GONE: the chip disappears and no longer takes layout space. It is
                // hidden before its list is removed.
                chip3.setVisibility(8);
                // The argument is the chip's number, not the listener index. The two must change
                // together if chips are added or renumbered.
                pblActivity.removeList(3);
                return;
            }
            case 1: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                Chip chip4 = (Chip) pblBindings.chip4;
                NullChecks.checkValueNotNull("chip4", chip4);
                chip4.setVisibility(8);
                pblActivity.removeList(4);
                return;
            }
            case 2: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                Chip chip5 = (Chip) pblBindings.chip5;
                NullChecks.checkValueNotNull("chip5", chip5);
                chip5.setVisibility(8);
                pblActivity.removeList(5);
                return;
            }
            case 3: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                Chip chip6 = (Chip) pblBindings.chip6;
                NullChecks.checkValueNotNull("chip6", chip6);
                chip6.setVisibility(8);
                pblActivity.removeList(6);
                return;
            }
            case 4: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                Chip chip7 = (Chip) pblBindings.chip7;
                NullChecks.checkValueNotNull("chip7", chip7);
                chip7.setVisibility(8);
                pblActivity.removeList(7);
                return;
            }
            case 5: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                Chip chip8 = (Chip) pblBindings.chip8;
                NullChecks.checkValueNotNull("chip8", chip8);
                chip8.setVisibility(8);
                pblActivity.removeList(8);
                return;
            }
            case 6: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                Chip chip9 = (Chip) pblBindings.chip9;
                NullChecks.checkValueNotNull("chip9", chip9);
                chip9.setVisibility(8);
                pblActivity.removeList(9);
                return;
            }
            case 7: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                // This is the highest shifted index: 7 + 3 gives chip10 and list 10.
                Chip chip10 = (Chip) pblBindings.chip10;
                NullChecks.checkValueNotNull("chip10", chip10);
                chip10.setVisibility(8);
                pblActivity.removeList(10);
                return;
            }
            case 8: {
                // Reading ZERO has no effect on the click; it appears in each case of these
                // listeners alike.
                int stable = PblActivity.ZERO;
                // The link comes from a string resource, so it can differ by locale without code
                // changes. ACTION_VIEW leaves it to the system to pick the app that opens it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(pblActivity.getString(R.string.https_forum_callfilter_app_threads_3)));
                pblActivity.startActivity(intent);
                return;
            }
            case 9: {
                int stable = PblActivity.ZERO;
                // Hands the work to the activity; this branch touches neither the binding nor any
                // chip.
                pblActivity.applyLists();
                return;
            }
            case 10: {
                int stable = PblActivity.ZERO;
                // The subscription flag is read from "Settings" on every click, and a missing
                // value counts as not subscribed.
                SharedPreferences sharedPreferences = pblActivity.getApplicationContext().getSharedPreferences("Settings", 0);
                boolean subscribed = sharedPreferences != null ? sharedPreferences.getBoolean("isSubscribed", false) : false;
                // Non-subscribers may use the catalog only once
                if (pblActivity.listNames[1] != null && !subscribed) {
                    Toast.makeText(pblActivity.getApplicationContext(), pblActivity.getString(R.string.only_subscribers_once), 0).show();
                    return;
                } else {
                    // Reached when subscribed or when listNames[1] is null. For example, with
                    // subscribed = false and listNames[1] = null the catalog opens; with
                    // subscribed = false and listNames[1] set, the toast above shows instead.
                    pblActivity.startActivity(new Intent(pblActivity, CatalogActivity.class));
                    return;
                }
            }
            case 11: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                // Index 11 breaks the index + 3 pattern: it maps to chip1 and list 1.
                Chip chip1 = (Chip) pblBindings.chip1;
                NullChecks.checkValueNotNull("chip1", chip1);
                chip1.setVisibility(8);
                pblActivity.removeList(1);
                return;
            }
            default: {
                PblBindings pblBindings = pblActivity.binding;
                if (pblBindings == null) {
                    NullChecks.throwUninitialized("b");
                    throw null;
                }
                // Any index outside 0 to 11 ends here and removes list 2, so a wrong index hides
                // chip2 instead of failing.
                Chip chip2 = (Chip) pblBindings.chip2;
                NullChecks.checkValueNotNull("chip2", chip2);
                chip2.setVisibility(8);
                pblActivity.removeList(2);
                return;
            }
        }
    }
}
