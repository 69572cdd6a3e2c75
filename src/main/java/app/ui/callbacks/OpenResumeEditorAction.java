/*
 * A no-argument callback that dismisses the job screen's dialog and then opens the resume editor
 * screen.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenResumeEditorAction extends Lambda<Unit> implements Function0<Unit> {
  public final JobShowActivity activity;

  @Override
  public Unit invoke() {
    JobShowActivity activity = this.activity;
    // The dialog is dismissed before the editor screen is started over it.
    activity.getDialogHelper().dismiss();
    Intent intent = new Intent(this.activity, EditResumeActivity.class);
    this.activity.startActivity(intent);
    return Unit.INSTANCE;
  }

  public OpenResumeEditorAction(JobShowActivity jobShowActivity) {
    // Arity 0 matches the no-argument invoke.
    super(0);
    this.activity = jobShowActivity;
  }
}
