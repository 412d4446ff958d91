/*
 * Each constructor copies its arguments into fields one to one, renaming only the status texts and
 * textView50 of activity_pbl. root is the only final field and the only one both constructors set,
 * so code holding an instance must know which layout built it before touching any other field.
 */
package databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of two layouts in one class: activity_pbl (the client
 * lists screen, PblActivity) and fragment_settings (SettingsFragment). Each constructor fills the
 * views of its own layout; the other layout's fields stay null.
 */
public final class PblBindings {
    public final ScrollView root;

    // activity_pbl
    public Chip chip1;
    public Chip chip2;
    public Chip chip3;
    public Chip chip4;
    public Chip chip5;
    public Chip chip6;
    public Chip chip7;
    public Chip chip8;
    public Chip chip9;
    public Chip chip10;
    /** The catalogue button (id delete_list). */
    public Button deleteList;
    public Button loadList;
    /**
     * The three switches are adjacent SwitchMaterial parameters, so only their order at the call
     * site tells them apart.
     */
    public SwitchMaterial switchAutoUpdate;
    public SwitchMaterial switchOffline;
    public SwitchMaterial switchOnline;
    /** textStatus: the list status. */
    public TextView statusText;
    /** textStatus2: the date of the last load. */
    public TextView statusText2;
    /** The forum link. */
    public TextView textView31;
    /** textView50: whether any list is active. */
    public TextView listHeader;

    // fragment_settings
    public Button blackListButton;
    public SwitchMaterial blockHidden;
    public Button button26;
    public Button button32;
    public Button button33;
    public Button button34;
    public Button button38;
    public Button button39;
    public Button button40;
    public Button button55;
    public Button buttonCache;
    public Button buttonCloud;
    public Button buttonForum;
    public Button buttonManageSubscription;
    public SwitchMaterial switchIgnoreContacts;
    public SwitchMaterial switchNotifyIfBlock;
    public SwitchMaterial switchShowContacts;
    public TextView textView14;
    public Button whiteListButton;

    /** activity_pbl, in the order of the view ids. */
    public PblBindings(ScrollView root, Chip chip1, Chip chip10, Chip chip2, Chip chip3, Chip chip4, Chip chip5,
            Chip chip6, Chip chip7, Chip chip8, Chip chip9, Button deleteList, Button loadList,
            SwitchMaterial switchAutoUpdate, SwitchMaterial switchOffline, SwitchMaterial switchOnline,
            TextView textStatus, TextView textStatus2, TextView textView31, TextView textView50) {
        this.root = root;
        // Parameters follow sorted id order, so chip10 comes right after chip1 and before chip2. A
        // caller passing the chips in numeric order would put chip2 into chip10 and shift every
        // chip after it by one, with no compile error.
        this.chip1 = chip1;
        this.chip10 = chip10;
        this.chip2 = chip2;
        this.chip3 = chip3;
        this.chip4 = chip4;
        this.chip5 = chip5;
        this.chip6 = chip6;
        this.chip7 = chip7;
        this.chip8 = chip8;
        this.chip9 = chip9;
        this.deleteList = deleteList;
        this.loadList = loadList;
        this.switchAutoUpdate = switchAutoUpdate;
        this.switchOffline = switchOffline;
        this.switchOnline = switchOnline;
        // The layout's textStatus and textStatus2 are stored as statusText and statusText2, and
        // textView50 as listHeader; code reading the binding must use these field names.
        this.statusText = textStatus;
        this.statusText2 = textStatus2;
        this.textView31 = textView31;
        this.listHeader = textView50;
    }

    /** fragment_settings, in the order of the view ids. */
    public PblBindings(ScrollView root, Button blackListButton, SwitchMaterial blockHidden, Button button26,
            Button button32, Button button33, Button button34, Button button38, Button button39, Button button40,
            Button button55, Button buttonCache, Button buttonCloud, Button buttonForum,
            Button buttonManageSubscription, SwitchMaterial switchIgnoreContacts,
            SwitchMaterial switchNotifyIfBlock, SwitchMaterial switchShowContacts, TextView textView14,
            Button whiteListButton) {
        // Java picks this constructor over the activity_pbl one because its second argument is a
        // Button rather than a Chip. With it, the chips, the list buttons, the list switches and
        // the status texts stay null.
        this.root = root;
        // Apart from root, the parameters follow the alphabetical order of the ids. Same-typed
        // buttons or switches given in the wrong order at the call site would be bound to the
        // wrong fields with no error.
        this.blackListButton = blackListButton;
        this.blockHidden = blockHidden;
        this.button26 = button26;
        this.button32 = button32;
        this.button33 = button33;
        this.button34 = button34;
        this.button38 = button38;
        this.button39 = button39;
        this.button40 = button40;
        this.button55 = button55;
        this.buttonCache = buttonCache;
        this.buttonCloud = buttonCloud;
        this.buttonForum = buttonForum;
        this.buttonManageSubscription = buttonManageSubscription;
        this.switchIgnoreContacts = switchIgnoreContacts;
        this.switchNotifyIfBlock = switchNotifyIfBlock;
        this.switchShowContacts = switchShowContacts;
        this.textView14 = textView14;
        this.whiteListButton = whiteListButton;
    }
}
