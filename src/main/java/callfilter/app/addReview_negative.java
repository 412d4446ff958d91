/*
 * Shows the choices for a negative review and, on a tap, opens addReview_final with three extras:
 * that button's category, the phone number this screen was started with, and type "1". The up
 * arrow closes the screen.
 */
package callfilter.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.listeners.ReviewInsetsListener;

import callfilter.app.ru.R;

/**
 * Step of adding a review for an unwanted call, the counterpart of addReview_positive: the user
 * picks one of the black categories, and addReview_final opens with it, the number and type "1"
 * (the black list).
 */
public final class addReview_negative extends AppCompatActivity {
    public static final int defaultState = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_add_review_negative);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.add_negative), new ReviewInsetsListener(16));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Each button passes a fixed category: these three map to 1, 2 and 5, so tapping
        // buttonNegative5 sends "5".
        findViewById(R.id.buttonNegative1).setOnClickListener(v -> openFinalReview(1));
        findViewById(R.id.buttonNegative2).setOnClickListener(v -> openFinalReview(2));
        findViewById(R.id.buttonNegative5).setOnClickListener(v -> openFinalReview(5));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void openFinalReview(int category) {
        Intent intent = new Intent(this, addReview_final.class);
        // The category travels as a String, not an int, so the receiving screen must read it with
        // getStringExtra.
        intent.putExtra("category", String.valueOf(category));
        // The number is passed on from this activity's own intent. If that intent had no "phone"
        // extra, getStringExtra returns null and null is put into the new intent.
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("type", "1");
        startActivity(intent);
    }
}
