/*
 * Update-button action that opens the update link from a version-check response with an
 * ACTION_VIEW intent, letting the system choose the app that handles it.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.model.CheckAppVersionModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenUpdateLinkAction extends Lambda<Unit> implements Function0<Unit> {
    public final ServerResponseModel<CheckAppVersionModel> model;
    public final HomeActivity activity;

    public OpenUpdateLinkAction(ServerResponseModel<CheckAppVersionModel> serverResponseModel, HomeActivity homeActivity) {
        super(0);
        this.model = serverResponseModel;
        this.activity = homeActivity;
    }

    @Override
    public final Unit invoke() {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(this.model.getData().getUpdateLink()));
        // An empty link starts nothing; the intent is built first but only started when the link
        // has at least one character.
        if (this.model.getData().getUpdateLink().length() > 0) {
            activity.startActivity(viewIntent);
        }
        return Unit.INSTANCE;
    }
}
