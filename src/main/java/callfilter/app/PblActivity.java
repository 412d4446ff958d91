/*
 * Shows and manages up to ten named lists, stored as chips, plus switches for auto update, online
 * and offline modes, and keeps everything in the "Settings" preferences. Names live in slots 1 to
 * 10 of listNames, which mirror the keys "clName" and "clName2" through "clName10". refreshChips
 * reloads those slots from preferences and redraws the chips. removeList and the deep-link branch
 * of onCreate write the keys back, then call refreshChips and applyLists. applyLists joins the
 * active names and starts a NumberSyncer on the IO dispatcher. With no names it turns off every
 * mode instead. updateStatus turns the stored "clStatus" code and "clDate" text into the two
 * status lines.
 */
package callfilter.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import bindings.ViewBindings;

import callfilter.app.ru.R;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import databinding.PblBindings;

import androidx.activity.EdgeToEdge;

import app.listeners.PblCheckListener;
import app.listeners.PblChipClickListener;
import app.listeners.ReviewInsetsListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import runtime.Intrinsics;

import sync.NumberSyncer;

import tasks.ClientListsTask;

import androidx.core.view.ViewCompat;

public final class PblActivity extends AppCompatActivity {
    /**
     * Passed wherever the platform expects 0: private preference mode, short toast duration,
     * View.VISIBLE, default ints, and one listener code.
     */
    public static final int ZERO = 0;
    /**
     * Assigned once in onCreate after every required view is found. Each accessor checks it for
     * null and throws an uninitialized-property exception, so no method here may run before
     * onCreate has set it.
     */
    public PblBindings binding;
    /**
     * Only indexes 1 to 10 are used; index 0 is never read or written. A null slot means no list
     * in that position, and the code keeps names packed from slot 1 upward.
     */
    public final String[] listNames = new String[11];
    /**
     * Read from the "Security" preferences in onCreate, with "" when absent. updateStatus uses it
     * as the base file name to check when two or more lists are active.
     */
    public String securityKey = "";

    /**
     * Builds the view binding by hand, wires the switches, chips and buttons, and then handles an
     * incoming VIEW deep link that adds a list. Any required view that is absent ends in a
     * NullPointerException naming its resource.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is switched on before content is set, so system bar insets reach the
        // listener installed on the root below.
        EdgeToEdge.enable(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent and not attached; the root is attached later through
        // setContentView.
        View view = layoutInflater.inflate(R.layout.activity_pbl, null, false);
        // each lookup records its id first, so a missing view is reported after the block
        int missingId = R.id.chip_1;
        // Falling through to the end of this labeled block means every view was found, and the
        // block returns. Any break jumps straight to the throw after the block, with missingId
        // still holding the lookup that failed.
        bind:
        {
            Chip chip1 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_1);
            if (chip1 == null) {
                break bind;
            }
            missingId = R.id.chip_10;
            Chip chip10 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_10);
            if (chip10 == null) {
                break bind;
            }
            missingId = R.id.chip_2;
            Chip chip2 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_2);
            if (chip2 == null) {
                break bind;
            }
            missingId = R.id.chip_3;
            Chip chip3 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_3);
            if (chip3 == null) {
                break bind;
            }
            missingId = R.id.chip_4;
            Chip chip4 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_4);
            if (chip4 == null) {
                break bind;
            }
            missingId = R.id.chip_5;
            Chip chip5 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_5);
            if (chip5 == null) {
                break bind;
            }
            missingId = R.id.chip_6;
            Chip chip6 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_6);
            if (chip6 == null) {
                break bind;
            }
            missingId = R.id.chip_7;
            Chip chip7 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_7);
            if (chip7 == null) {
                break bind;
            }
            missingId = R.id.chip_8;
            Chip chip8 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_8);
            if (chip8 == null) {
                break bind;
            }
            missingId = R.id.chip_9;
            Chip chip9 = (Chip) ViewBindings.findChildViewById(view, R.id.chip_9);
            if (chip9 == null) {
                break bind;
            }
            missingId = R.id.chipGroup;
            // The chip group is only checked for presence and is not passed into the binding.
            if ((ChipGroup) ViewBindings.findChildViewById(view, R.id.chipGroup) == null) {
                break bind;
            }
            missingId = R.id.delete_list;
            Button deleteListButton = (Button) ViewBindings.findChildViewById(view, R.id.delete_list);
            if (deleteListButton == null) {
                break bind;
            }
            missingId = R.id.loadList;
            Button loadListButton = (Button) ViewBindings.findChildViewById(view, R.id.loadList);
            if (loadListButton == null) {
                break bind;
            }
            // The layout's root must be a ScrollView, or this cast throws ClassCastException
            // before any later view is checked.
            ScrollView rootView = (ScrollView) view;
            missingId = R.id.switchAutoUpdate;
            SwitchMaterial switchAutoUpdate = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.switchAutoUpdate);
            if (switchAutoUpdate == null) {
                break bind;
            }
            missingId = R.id.switchOffline;
            SwitchMaterial switchOffline = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.switchOffline);
            if (switchOffline == null) {
                break bind;
            }
            missingId = R.id.switchOnline;
            SwitchMaterial switchOnline = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.switchOnline);
            if (switchOnline == null) {
                break bind;
            }
            missingId = R.id.textStatus;
            TextView textStatus = (TextView) ViewBindings.findChildViewById(view, R.id.textStatus);
            if (textStatus == null) {
                break bind;
            }
            missingId = R.id.textStatus2;
            TextView textStatus2 = (TextView) ViewBindings.findChildViewById(view, R.id.textStatus2);
            if (textStatus2 == null) {
                break bind;
            }
            // These text views are required to exist but are not kept, so removing one from the
            // layout still fails at startup.
            missingId = R.id.textView10;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView10) == null) {
                break bind;
            }
            missingId = R.id.textView30;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView30) == null) {
                break bind;
            }
            missingId = R.id.textView31;
            TextView textView31 = (TextView) ViewBindings.findChildViewById(view, R.id.textView31);
            if (textView31 == null) {
                break bind;
            }
            missingId = R.id.textView43;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView43) == null) {
                break bind;
            }
            missingId = R.id.textView44;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView44) == null) {
                break bind;
            }
            missingId = R.id.textView45;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView45) == null) {
                break bind;
            }
            missingId = R.id.textView46;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView46) == null) {
                break bind;
            }
            missingId = R.id.textView50;
            TextView textView50 = (TextView) ViewBindings.findChildViewById(view, R.id.textView50);
            if (textView50 == null) {
                break bind;
            }
            // The binding receives only the views this activity reads or writes later; the
            // presence-only views above are left out.
            this.binding = new PblBindings(rootView, chip1, chip10, chip2, chip3, chip4, chip5, chip6, chip7, chip8,
                    chip9, deleteListButton, loadListButton, switchAutoUpdate, switchOffline, switchOnline, textStatus,
                    textStatus2, textView31, textView50);
            setContentView(rootView);
            View viewFindViewById = findViewById(R.id.pbl);
            // The insets listener goes on the view with id pbl rather than on the scroll root
            // itself.
            ReviewInsetsListener insetsListener = new ReviewInsetsListener(11);
            ViewCompat.setOnApplyWindowInsetsListener(viewFindViewById, insetsListener);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            // A null string from preferences is replaced by "", so securityKey is never null.
            SharedPreferences sharedPreferences = getSharedPreferences("Security", ZERO);
            if (sharedPreferences != null) {
                String string = sharedPreferences.getString("key", "");
                this.securityKey = string != null ? string : "";
            }
            // Both calls run before any switch listener is attached, so setChecked(true) calls
            // here do not fire those listeners. onResume runs them again once the listeners are in
            // place.
            updateStatus();
            restoreCheckStates();
            SharedPreferences sharedPreferencesInternal = getApplicationContext().getSharedPreferences("Settings", ZERO);
            // only the presence of the settings store is taken into account, the stored flag is read but not used
            boolean hasSettings;
            if (sharedPreferencesInternal != null) {
                sharedPreferencesInternal.getBoolean("isSubscribed", false);
                hasSettings = true;
            } else {
                hasSettings = false;
            }
            // When no settings store is returned, both switches and their stored flags are
            // cleared. Offline is left as it is.
            if (!hasSettings) {
                PblBindings pblBindings = this.binding;
                if (pblBindings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                pblBindings.switchOnline.setChecked(false);
                PblBindings pblBindings2 = this.binding;
                if (pblBindings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                pblBindings2.switchAutoUpdate.setChecked(false);
                setOnline(false);
                setAutoUpdate(false);
            }
            // Runs again so the chips reflect any reset made just above.
            refreshChips();
            // The ten chip close icons each get a PblChipClickListener built with this activity
            // and its own integer code. Chips 1 to 10 receive codes 11, 12, then 0 to 7, in that
            // order.
            PblBindings pblBindings3 = this.binding;
            if (pblBindings3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings3.chip1).setOnCloseIconClickListener(new PblChipClickListener(this, 11));
            PblBindings pblBindings4 = this.binding;
            if (pblBindings4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings4.chip2).setOnCloseIconClickListener(new PblChipClickListener(this, 12));
            PblBindings pblBindings5 = this.binding;
            if (pblBindings5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings5.chip3).setOnCloseIconClickListener(new PblChipClickListener(this, ZERO));
            PblBindings pblBindings6 = this.binding;
            if (pblBindings6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings6.chip4).setOnCloseIconClickListener(new PblChipClickListener(this, 1));
            PblBindings pblBindings7 = this.binding;
            if (pblBindings7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings7.chip5).setOnCloseIconClickListener(new PblChipClickListener(this, 2));
            PblBindings pblBindings8 = this.binding;
            if (pblBindings8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings8.chip6).setOnCloseIconClickListener(new PblChipClickListener(this, 3));
            PblBindings pblBindings9 = this.binding;
            if (pblBindings9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings9.chip7).setOnCloseIconClickListener(new PblChipClickListener(this, 4));
            PblBindings pblBindings10 = this.binding;
            if (pblBindings10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings10.chip8).setOnCloseIconClickListener(new PblChipClickListener(this, 5));
            PblBindings pblBindings11 = this.binding;
            if (pblBindings11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings11.chip9).setOnCloseIconClickListener(new PblChipClickListener(this, 6));
            PblBindings pblBindings12 = this.binding;
            if (pblBindings12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings12.chip10).setOnCloseIconClickListener(new PblChipClickListener(this, 7));
            // Each switch gets a PblCheckListener with its own code: auto update 0, online 1,
            // offline 2. textView31, the load button and the delete button take chip-listener
            // codes 8, 9 and 10.
            PblBindings pblBindings13 = this.binding;
            if (pblBindings13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings13.switchAutoUpdate.setOnCheckedChangeListener(new PblCheckListener(this, ZERO));
            PblBindings pblBindings14 = this.binding;
            if (pblBindings14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings14.textView31.setOnClickListener(new PblChipClickListener(this, 8));
            PblBindings pblBindings15 = this.binding;
            if (pblBindings15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings15.switchOnline.setOnCheckedChangeListener(new PblCheckListener(this, 1));
            PblBindings pblBindings16 = this.binding;
            if (pblBindings16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings16.switchOffline.setOnCheckedChangeListener(new PblCheckListener(this, 2));
            PblBindings pblBindings17 = this.binding;
            if (pblBindings17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings17.loadList.setOnClickListener(new PblChipClickListener(this, 9));
            PblBindings pblBindings18 = this.binding;
            if (pblBindings18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings18.deleteList.setOnClickListener(new PblChipClickListener(this, 10));
            // Deep link handling. Only an ACTION_VIEW intent with data whose last path segment is
            // "set" and that carries an "id" query parameter adds a list. Any other intent just
            // falls through to the normal return.
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                Uri data = intent.getData();
                if ("android.intent.action.VIEW".equals(action) && data != null) {
                    String lastPathSegment = data.getLastPathSegment();
                    if (lastPathSegment != null && lastPathSegment.equals("set")) {
                        String queryParameter = data.getQueryParameter("id");
                        if (queryParameter != null) {
                            // Lowercasing with Locale.ROOT keeps the result free of locale rules,
                            // such as the Turkish dotless i, so equal ids always compare equal.
                            String strToLowerCase = queryParameter.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue("toLowerCase(...)", strToLowerCase);
                            // A duplicate name shows a toast and returns at once. Nothing is
                            // stored, and neither refreshChips nor applyLists runs.
                            for (int i = 1; i < 11; i++) {
                                if (Intrinsics.areEqual(this.listNames[i], strToLowerCase)) {
                                    Toast.makeText(this, getString(R.string.list_already_added), ZERO).show();
                                    return;
                                }
                            }
                            String strToLowerCase2 = queryParameter.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue("toLowerCase(...)", strToLowerCase2);
                            int i2 = 1;
                            // Stores the name in the first null slot from 1 to 10. Example: slots
                            // 1 and 2 filled and slot 3 empty puts the name in slot 3 under key
                            // "clName3". When all ten are taken, the loop ends without storing
                            // anything.
                            while (true) {
                                if (i2 >= 11) {
                                    break;
                                }
                                if (this.listNames[i2] == null) {
                                    this.listNames[i2] = strToLowerCase2;
                                    Chip chip13 = getChip(i2);
                                    if (chip13 != null) {
                                        chip13.setText(this.listNames[i2]);
                                    }
                                    if (chip13 != null) {
                                        // Visibility 0 is View.VISIBLE.
                                        chip13.setVisibility(ZERO);
                                    }
                                    SharedPreferences sharedPreferences2 = getSharedPreferences("Settings", ZERO);
                                    SharedPreferences.Editor editorEdit = sharedPreferences2 != null ? sharedPreferences2.edit() : null;
                                    // Slot 1 uses the bare key "clName"; every other slot appends
                                    // its index, matching what refreshChips reads.
                                    if (i2 == 1) {
                                        if (editorEdit != null) {
                                            editorEdit.putString("clName", strToLowerCase2);
                                        }
                                    } else if (editorEdit != null) {
                                        editorEdit.putString("clName" + i2, strToLowerCase2);
                                    }
                                    if (editorEdit != null) {
                                        // apply updates the in-memory preferences at once, so the
                                        // refreshChips call below already reads the new name even
                                        // before the disk write finishes.
                                        editorEdit.apply();
                                    }
                                    break;
                                } else {
                                    i2++;
                                }
                            }
                            // Runs even when every slot was full, so the existing lists are
                            // re-applied unchanged.
                            refreshChips();
                            applyLists();
                            return;
                        }
                    }
                }
            }
            // Normal exit, which keeps the missing-view throw below out of reach.
            return;
        }
        // Only reached by a break out of the bind block; getResourceName turns the last recorded
        // id into a readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The action bar's up arrow, enabled in onCreate, closes this screen. The item is still passed
     * to the superclass in every case.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter("item", item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-reads status, chips and switch states each time the screen returns to the front. Because
     * the switch listeners are attached by now, a setChecked(true) that changes a switch triggers
     * its listener.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateStatus();
        restoreCheckStates();
    }

    /**
     * Returns true only when both "<name>.txt" and "<name>_index.txt" exist in the app files
     * directory. For example, "spam" needs spam.txt and spam_index.txt.
     */
    public final boolean hasListFiles(String str) {
        String string = getFilesDir().toString();
        Intrinsics.checkNotNullExpressionValue("toString(...)", string);
        File file = new File(string + "/" + str + ".txt");
        File file2 = new File(string + "/" + str + "_index.txt");
        // The non-short-circuit & calls exists() on both files, but the result matches &&.
        return file.exists() & file2.exists();
    }

    /**
     * Clears slot i, shifts later names down to close the gap, rewrites all ten keys, then redraws
     * and re-applies. List files are deleted here only when slot 1 is removed, using the name it
     * held before clearing.
     */
    public final void removeList(int i) {
        if (i == 1) {
            deleteListFiles(String.valueOf(this.listNames[1]));
        }
        this.listNames[i] = null;
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
        SharedPreferences.Editor editorEdit = sharedPreferences != null ? sharedPreferences.edit() : null;
        // A single upward pass moves each name down by one into a null slot just below it.
        // Example: names in slots 1 to 4 and removing 2: at index 2, slot 3 moves to 2; at index
        // 3, slot 4 moves to 3; the result is three names in slots 1 to 3.
        for (int i2 = 1; i2 < 11; i2++) {
            if (i2 < 10) {
                String[] strArr = this.listNames;
                if (strArr[i2] == null && strArr[i2 + 1] != null) {
                    strArr[i2] = strArr[i2 + 1];
                    strArr[i2 + 1] = null;
                }
            }
        }
        // Empty slots are written as null. In SharedPreferences, putString with null removes the
        // key, so refreshChips later reads those slots back as null.
        for (int i3 = 1; i3 < 11; i3++) {
            if (i3 == 1) {
                if (editorEdit != null) {
                    editorEdit.putString("clName", this.listNames[i3]);
                }
            } else if (editorEdit != null) {
                editorEdit.putString("clName" + i3, this.listNames[i3]);
            }
        }
        if (editorEdit != null) {
            editorEdit.apply();
        }
        // refreshChips reloads listNames from the values just applied, and applyLists then works
        // on that fresh copy.
        refreshChips();
        applyLists();
    }

    /**
     * Deletes the two files named after str from the app files directory. Each file is removed
     * only when its canonical path lies inside that directory and it exists.
     */
    public final void deleteListFiles(String str) {
        String string = getFilesDir().toString();
        Intrinsics.checkNotNullExpressionValue("toString(...)", string);
        File file = new File(string + "/" + str + ".txt");
        File file2 = new File(string + "/" + str + "_index.txt");
        File baseDir = new File(string);
        // The containment check runs first, so a name such as "../x" that resolves outside the
        // directory leaves the file alone.
        if (isInsideDir(baseDir, file) && file.exists()) {
            file.delete();
        }
        if (isInsideDir(baseDir, file2) && file2.exists()) {
            file2.delete();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, to decide whether file sits
     * under baseDir.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding the separator stops a sibling with a shared prefix from matching. For
            // example, "/a/files" must not match "/a/files2/x".
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            // When a canonical path cannot be computed, the file counts as outside, so nothing is
            // deleted.
            return false;
        }
    }

    /**
     * Maps slot numbers 1 to 10 to the matching chip. It throws when the binding is unset.
     */
    public final Chip getChip(int i) {
        switch (i) {
            case 1:
                PblBindings pblBindings = this.binding;
                if (pblBindings != null) {
                    return (Chip) pblBindings.chip1;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 2:
                PblBindings pblBindings2 = this.binding;
                if (pblBindings2 != null) {
                    return (Chip) pblBindings2.chip2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 3:
                PblBindings pblBindings3 = this.binding;
                if (pblBindings3 != null) {
                    return (Chip) pblBindings3.chip3;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 4:
                PblBindings pblBindings4 = this.binding;
                if (pblBindings4 != null) {
                    return (Chip) pblBindings4.chip4;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 5:
                PblBindings pblBindings5 = this.binding;
                if (pblBindings5 != null) {
                    return (Chip) pblBindings5.chip5;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 6:
                PblBindings pblBindings6 = this.binding;
                if (pblBindings6 != null) {
                    return (Chip) pblBindings6.chip6;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 7:
                PblBindings pblBindings7 = this.binding;
                if (pblBindings7 != null) {
                    return (Chip) pblBindings7.chip7;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 8:
                PblBindings pblBindings8 = this.binding;
                if (pblBindings8 != null) {
                    return (Chip) pblBindings8.chip8;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 9:
                PblBindings pblBindings9 = this.binding;
                if (pblBindings9 != null) {
                    return (Chip) pblBindings9.chip9;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 10:
                PblBindings pblBindings10 = this.binding;
                if (pblBindings10 != null) {
                    return (Chip) pblBindings10.chip10;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            // Any other index, including 0, returns null, and callers null-check before use.
            default:
                return null;
        }
    }

    /**
     * Checks each switch whose stored flag ("clAuto", "clOnline", "clOffline") is true. A false or
     * absent flag leaves the switch as it is rather than unchecking it.
     */
    public final void restoreCheckStates() {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
        if (sharedPreferences != null ? sharedPreferences.getBoolean("clAuto", false) : false) {
            PblBindings pblBindings = this.binding;
            if (pblBindings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings.switchAutoUpdate.setChecked(true);
        }
        if (sharedPreferences != null ? sharedPreferences.getBoolean("clOnline", false) : false) {
            PblBindings pblBindings2 = this.binding;
            if (pblBindings2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings2.switchOnline.setChecked(true);
        }
        if (sharedPreferences != null ? sharedPreferences.getBoolean("clOffline", false) : false) {
            PblBindings pblBindings3 = this.binding;
            if (pblBindings3 != null) {
                pblBindings3.switchOffline.setChecked(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        }
    }

    /**
     * Shows the stored list status and last-update text. The code is raised to the error state
     * when the expected list files are missing.
     */
    public final void updateStatus() {
        // Reloads listNames first, so the file checks below look at current names.
        refreshChips();
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
        // Defaults to 0 when the code was never saved or there is no store.
        int i = sharedPreferences != null ? sharedPreferences.getInt("clStatus", ZERO) : ZERO;
        String[] strArr = this.listNames;
        // Exactly one list (slot 1 set, slot 2 empty) needs that list's own files. Example: status
        // 1 with "spam" active but spam_index.txt absent becomes 2.
        if (strArr[1] != null & (strArr[2] == null) && !hasListFiles(String.valueOf(strArr[1]))) {
            i = 2;
        }
        // Two or more lists need files named after securityKey instead of any single list name.
        if (((strArr[1] != null ? 1 : ZERO) & (strArr[2] != null ? 1 : ZERO)) != 0 && !hasListFiles(this.securityKey)) {
            i = 2;
        }
        // Codes 0, 1 and 2 select the disabled, loaded-and-enabled and error texts. Any other
        // value leaves the first status line unchanged.
        if (i == 0) {
            PblBindings pblBindings = this.binding;
            if (pblBindings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings.statusText.setText(getString(R.string.disabled));
        }
        if (i == 1) {
            PblBindings pblBindings2 = this.binding;
            if (pblBindings2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings2.statusText.setText(getString(R.string.loaded_and_enabled));
        }
        if (i == 2) {
            PblBindings pblBindings3 = this.binding;
            if (pblBindings3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings3.statusText.setText(getString(R.string.error));
        }
        // The date text is stored already formatted by saveStatus; absent or null becomes "".
        String string = sharedPreferences != null ? sharedPreferences.getString("clDate", "") : null;
        if (string == null) {
            string = "";
        }
        PblBindings pblBindings4 = this.binding;
        if (pblBindings4 != null) {
            pblBindings4.statusText2.setText(string);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }

    /**
     * Overwrites slots 1 to 10 of listNames from preferences and shows or hides each chip to
     * match. Any in-memory change not yet written is lost here.
     */
    public final void refreshChips() {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
        // Slot 1 has its own key without an index suffix, so it is handled apart from the loop.
        this.listNames[1] = sharedPreferences != null ? sharedPreferences.getString("clName", null) : null;
        if (this.listNames[1] != null) {
            PblBindings pblBindings = this.binding;
            if (pblBindings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Chip chip = (Chip) pblBindings.chip1;
            Intrinsics.checkNotNullExpressionValue("chip1", chip);
            chip.setVisibility(View.VISIBLE);
            PblBindings pblBindings2 = this.binding;
            if (pblBindings2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((Chip) pblBindings2.chip1).setText(this.listNames[1]);
        } else {
            PblBindings pblBindings3 = this.binding;
            if (pblBindings3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Chip chip2 = (Chip) pblBindings3.chip1;
            Intrinsics.checkNotNullExpressionValue("chip1", chip2);
            chip2.setVisibility(View.GONE);
        }
        // A non-null name makes its chip visible with that text; a null name hides it with GONE,
        // so it takes no space.
        for (int i = 2; i < 11; i++) {
            this.listNames[i] = sharedPreferences != null ? sharedPreferences.getString("clName" + i, null) : null;
            if (this.listNames[i] != null) {
                Chip chip3 = getChip(i);
                if (chip3 != null) {
                    chip3.setVisibility(View.VISIBLE);
                }
                if (chip3 != null) {
                    chip3.setText(this.listNames[i]);
                }
            } else {
                Chip chip4 = getChip(i);
                if (chip4 != null) {
                    chip4.setVisibility(View.GONE);
                }
            }
        }
        // The header looks only at slot 1, which relies on names being packed from slot 1 upward.
        if (this.listNames[1] == null) {
            PblBindings pblBindings4 = this.binding;
            if (pblBindings4 != null) {
                pblBindings4.listHeader.setText(getString(R.string.no_active_lists));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        }
        PblBindings pblBindings5 = this.binding;
        if (pblBindings5 != null) {
            pblBindings5.listHeader.setText(getString(R.string.active_lists));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }

    /**
     * Builds the argument for the sync from listNames. An empty result turns off every mode,
     * deletes the stored slot-1 list files and saves status 0 with no sync. Otherwise it starts a
     * NumberSyncer in the background.
     */
    public final void applyLists() {
        String str;
        String[] strArr = this.listNames;
        String str2 = "";
        // A lone list in slot 1 is passed as its bare name. Example: slot 1 "spam" and slot 2 null
        // gives "spam".
        if (strArr[1] != null & (strArr[2] == null)) {
            str2 = String.valueOf(strArr[1]);
        } else {
            // Otherwise the non-null names are joined with commas in slot order. Example: slots 1
            // to 3 holding "a", "b", "c" give "a,b,c".
            for (int i = 1; i < 11; i++) {
                String[] strArr2 = this.listNames;
                if (strArr2[i] != null) {
                    if (i == 1) {
                        str2 = strArr2[1];
                    } else {
                        str2 = str2 + ',' + this.listNames[i];
                    }
                }
            }
        }
        PblBindings pblBindings = this.binding;
        if (pblBindings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The load button is disabled while this runs and re-enabled on both exits below.
        pblBindings.loadList.setEnabled(false);
        // With no names, the status shows disabled with an empty-name note and all three mode
        // flags are cleared. Auto update and online are cleared through their setters, offline
        // directly. Then the switches are unchecked.
        if (str2.length() == 0) {
            PblBindings pblBindings2 = this.binding;
            if (pblBindings2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            TextView textView = pblBindings2.statusText;
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.disabled));
            sb.append(" (");
            sb.append(getString(R.string.empty_list_name));
            sb.append(')');
            textView.setText(sb.toString());
            PblBindings pblBindings3 = this.binding;
            if (pblBindings3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings3.loadList.setEnabled(true);
            setAutoUpdate(false);
            SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
            SharedPreferences.Editor editorEdit = sharedPreferences != null ? sharedPreferences.edit() : null;
            if (editorEdit != null) {
                editorEdit.putBoolean("clOffline", false);
            }
            if (editorEdit != null) {
                editorEdit.apply();
            }
            setOnline(false);
            PblBindings pblBindings4 = this.binding;
            if (pblBindings4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings4.switchAutoUpdate.setChecked(false);
            PblBindings pblBindings5 = this.binding;
            if (pblBindings5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings5.switchOnline.setChecked(false);
            PblBindings pblBindings6 = this.binding;
            if (pblBindings6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            pblBindings6.switchOffline.setChecked(false);
            // Reads the slot-1 name again from preferences; only a non-empty stored name leads to
            // file deletion.
            SharedPreferences sharedPreferences2 = getSharedPreferences("Settings", ZERO);
            if (sharedPreferences2 == null || (str = sharedPreferences2.getString("clName", "")) == null) {
                str = "";
            }
            if (!str.equals("")) {
                deleteListFiles(str);
            }
            // Records status 0 with a fresh timestamp; the list name argument is passed as "".
            saveStatus("", ZERO);
            return;
        }
        PblBindings pblBindings7 = this.binding;
        if (pblBindings7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The activity is passed twice along with the joined names and the binding.
        NumberSyncer numberSyncer = new NumberSyncer(this, str2, this, pblBindings7);
        // Runs the sync task on a new CoroutineScope using the IO dispatcher. launch returns
        // without waiting, so the code below runs before the sync finishes.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClientListsTask(numberSyncer, null, 1));
        PblBindings pblBindings8 = this.binding;
        if (pblBindings8 != null) {
            // Re-enabled right after the launch, not when the background work completes.
            pblBindings8.loadList.setEnabled(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }

    /**
     * Stores the auto-update flag under "clAuto", which restoreCheckStates reads back.
     */
    public final void setAutoUpdate(boolean z) {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
        SharedPreferences.Editor editorEdit = sharedPreferences != null ? sharedPreferences.edit() : null;
        if (editorEdit != null) {
            editorEdit.putBoolean("clAuto", z);
        }
        if (editorEdit != null) {
            editorEdit.apply();
        }
    }

    /**
     * Stores the online flag under "clOnline", which restoreCheckStates reads back.
     */
    public final void setOnline(boolean z) {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
        SharedPreferences.Editor editorEdit = sharedPreferences != null ? sharedPreferences.edit() : null;
        if (editorEdit != null) {
            editorEdit.putBoolean("clOnline", z);
        }
        if (editorEdit != null) {
            editorEdit.apply();
        }
    }

    /**
     * Saves the status code under "clStatus" and the current time, formatted, under "clDate".
     * updateStatus reads both back. The name argument must not be null.
     */
    public final void saveStatus(String str, int i) {
        Intrinsics.checkNotNullParameter("listName", str);
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", ZERO);
        SharedPreferences.Editor editorEdit = sharedPreferences != null ? sharedPreferences.edit() : null;
        // The pattern comes from the dateTimeFormat string resource, and the device's default
        // locale is used for month and day names.
        String strFormat = new SimpleDateFormat(getString(R.string.dateTimeFormat), Locale.getDefault()).format(new Date());
        if (editorEdit != null) {
            editorEdit.putString("clDate", strFormat);
        }
        if (editorEdit != null) {
            editorEdit.putInt("clStatus", i);
        }
        if (editorEdit != null) {
            editorEdit.apply();
        }
    }
}
