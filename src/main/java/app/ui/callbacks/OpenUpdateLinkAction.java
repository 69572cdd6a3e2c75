package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.model.CheckAppVersionModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

/**
 * Action run by the main button of the update popup.
 */
public final class OpenUpdateLinkAction extends u7.e_2 implements t7.a_2 {
    public final ServerResponseModel<CheckAppVersionModel> model;
    public final HomeActivity activity;

    public OpenUpdateLinkAction(ServerResponseModel<CheckAppVersionModel> serverResponseModel, HomeActivity homeActivity) {
        super(0);
        this.model = serverResponseModel;
        this.activity = homeActivity;
    }

    @Override
    public final Object a() {
        Intent myWebLink = new Intent("android.intent.action.VIEW");
        myWebLink.setData(Uri.parse(this.model.getData().getUpdateLink()));
        // An empty update link makes the button do nothing. Only a non-empty link starts the VIEW
        // intent.
        if ((this.model.getData().getUpdateLink().length() > 0 ? 1 : 0) != 0) {
            activity.startActivity(myWebLink);
        }
        return l7.j_2.a;
    }
}
