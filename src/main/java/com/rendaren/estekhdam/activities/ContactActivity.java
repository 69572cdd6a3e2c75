/*
 * Shows a contact screen: onCreate wires a back button and three send buttons, giving each a
 * ContactClickListener told apart by an index from 0 to 3, and observes the view model's
 * reportResult with a ServerResponseObserver. The view model, stored token, popup helper and
 * preference store are each built lazily, on the first getValue call. onResume registers a
 * TaskDispatcher with the shared NetworkMonitor and onStop unregisters the activity, so
 * registration spans the time the screen is visible.
 */
package com.rendaren.estekhdam.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

import kotlin.LazyKt;
import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;

import kotlin.Lazy;

import app.ui.callbacks.ContactClickListener;
import app.ui.callbacks.ServerResponseObserver;

import app.network.NetworkMonitor;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import state.StateRestorer;

import app.tasks.TaskDispatcher;

import app.viewmodel.AccountViewModel;

public final class ContactActivity extends AppCompatActivity {
    /**
     * ViewModelProvider scoped to this activity hands back the same AccountViewModel across
     * configuration changes until the activity is finished.
     */
    public final Lazy<AccountViewModel> viewModel = LazyKt.lazy(new ViewModelInit());
    /**
     * The token is read from the private "mySharedPref" file under key "token", and a missing key
     * gives an empty string rather than null. The lazy keeps the first value read, so a token
     * saved later is not seen by this instance.
     */
    public final Lazy<String> authToken = LazyKt.lazy(new TokenReader());
    public final Lazy<PopupHelper> dialogHelper = LazyKt.lazy(new DialogHelperInit());
    public final Lazy<PrefsStore> preferenceStore = LazyKt.lazy(new PreferenceStoreInit());

    final class ViewModelInit extends Lambda<AccountViewModel> implements Function0<AccountViewModel> {
        @Override
        public AccountViewModel invoke() {
            return new ViewModelProvider(ContactActivity.this).get(AccountViewModel.class);
        }

        public ViewModelInit() {
            super(0);
        }
    }

    final class TokenReader extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            Context context = ContactActivity.this;
            Intrinsics.checkNotNullParameter(context, "activity");
            SharedPreferences sharedPreferences = context.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
            sharedPreferences.edit();
            return sharedPreferences.getString("token", "");
        }

        public TokenReader() {
            super(0);
        }
    }

    final class DialogHelperInit extends Lambda<PopupHelper> implements Function0<PopupHelper> {
        @Override
        public PopupHelper invoke() {
            return new PopupHelper(ContactActivity.this);
        }

        public DialogHelperInit() {
            super(0);
        }
    }

    final class PreferenceStoreInit extends Lambda<PrefsStore> implements Function0<PrefsStore> {
        @Override
        public PrefsStore invoke() {
            return new PrefsStore(ContactActivity.this);
        }

        public PreferenceStoreInit() {
            super(0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.rendaren.estekhdam.R.layout.activity_contact);
        setSupportActionBar((Toolbar) findViewById(com.rendaren.estekhdam.R.id.toolbar));
        ActionBar titleBar = getSupportActionBar();
        // getSupportActionBar has a value only after setSupportActionBar above, so this check must
        // stay after that call or it throws.
        Intrinsics.checkNotNull(titleBar);
        titleBar.setDisplayShowTitleEnabled(false);
        // Restoration runs only when the activity is recreated from saved state, since a fresh
        // launch passes a null bundle.
        if (bundle != null) {
            StateRestorer.restore(this);
        }
        ((ImageView) findViewById(com.rendaren.estekhdam.R.id.backButton)).setOnClickListener(new ContactClickListener(this, 0));
        ((Button) findViewById(com.rendaren.estekhdam.R.id.sendWhatsappButton)).setOnClickListener(new ContactClickListener(this, 1));
        ((Button) findViewById(com.rendaren.estekhdam.R.id.sendTelegramButton)).setOnClickListener(new ContactClickListener(this, 2));
        ((Button) findViewById(com.rendaren.estekhdam.R.id.sendInstagramButton)).setOnClickListener(new ContactClickListener(this, 3));
        // Reading viewModel here forces its lazy creation, and passing this activity as owner
        // limits delivery of results to while it is active.
        this.viewModel.getValue().reportResult.observe(this, new ServerResponseObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new TaskDispatcher is built on each resume and handed to the singleton monitor
        // together with this activity.
        NetworkMonitor.getInstance().register(this, new TaskDispatcher(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkMonitor.getInstance().unregister(this);
    }
}
