package com.rendaren.estekhdam.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import compat.TitleBar;
import compat.ToolbarActivity;

import functions.Initializer;

import app.jobs.ui.CoroutineUtilsKt;
import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;

import lazy.LazyValue;

import app.ui.callbacks.ContactClickListener;
import app.ui.callbacks.ServerResponseObserver;

import app.network.NetworkMonitor;

import runtime.BaseLambda;
import runtime.Checks;

import state.StateRestorer;

import app.tasks.TaskDispatcher;

import viewmodels.AccountViewModel;

/**
 * Contact screen. The back button and the three send buttons share ContactClickListener, told
 * apart by the index passed with it: 0 for back, 1 to 3 for WhatsApp, Telegram and Instagram. Keep
 * these indexes in step with the listener.
 */
public final class ContactActivity extends ToolbarActivity {
    public static final int defaultCode = 0;
    public final LazyValue viewModel = CoroutineUtilsKt.lazy(new ViewModelInit());
    /**
     * The token is read from "mySharedPref" on first access. If no token is stored, the value is
     * "" rather than null.
     */
    public final LazyValue authToken = CoroutineUtilsKt.lazy(new TokenReader());
    public final LazyValue dialogHelper = CoroutineUtilsKt.lazy(new DialogHelperInit());
    public final LazyValue preferenceStore = CoroutineUtilsKt.lazy(new PreferenceStoreInit());

    final class ViewModelInit extends BaseLambda implements Initializer {
        @Override
        public AccountViewModel create() {
            return (AccountViewModel) new ViewModelProvider(ContactActivity.this).get(AccountViewModel.class);
        }

        public ViewModelInit() {
            super(0);
        }
    }

    final class TokenReader extends BaseLambda implements Initializer {
        @Override
        public String create() {
            Context context = ContactActivity.this;
            Checks.checkParameter(context, "activity");
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = context.getSharedPreferences("mySharedPref", 0);
            sharedPreferences.edit();
            Checks.checkParameter("token", "key");
            Checks.checkParameter("", "default");
            return sharedPreferences.getString("token", "");
        }

        public TokenReader() {
            super(0);
        }
    }

    final class DialogHelperInit extends BaseLambda implements Initializer {
        @Override
        public PopupHelper create() {
            return new PopupHelper(ContactActivity.this);
        }

        public DialogHelperInit() {
            super(0);
        }
    }

    final class PreferenceStoreInit extends BaseLambda implements Initializer {
        @Override
        public PrefsStore create() {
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
        setToolbar((Toolbar) findViewById(com.rendaren.estekhdam.R.id.toolbar));
        TitleBar titleBar = getTitleBar();
        Checks.checkNotNull(titleBar);
        titleBar.setShowTitle(false);
        // State is restored only when the activity is recreated. A fresh start passes a null
        // bundle.
        if (bundle != null) {
            StateRestorer.restore(this);
        }
        ((ImageView) findViewById(com.rendaren.estekhdam.R.id.backButton)).setOnClickListener(new ContactClickListener(this, 0));
        ((Button) findViewById(com.rendaren.estekhdam.R.id.sendWhatsappButton)).setOnClickListener(new ContactClickListener(this, 1));
        ((Button) findViewById(com.rendaren.estekhdam.R.id.sendTelegramButton)).setOnClickListener(new ContactClickListener(this, 2));
        ((Button) findViewById(com.rendaren.estekhdam.R.id.sendInstagramButton)).setOnClickListener(new ContactClickListener(this, 3));
        ((AccountViewModel) this.viewModel.getValue()).serverResponse.observe(this, new ServerResponseObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The monitor holds this activity from onResume until onStop unregisters it.
        NetworkMonitor.getInstance().register(this, new TaskDispatcher(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkMonitor.getInstance().unregister(this);
    }
}
