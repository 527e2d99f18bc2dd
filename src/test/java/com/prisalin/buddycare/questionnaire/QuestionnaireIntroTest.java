/*
 * Checks the questionnaire intro that GeneralActivity shows for item ev-prequest: its text for the
 * item's status, and the QuestActivity intent each button starts. A test signs in through
 * QuestionnaireQuizTest.signIn before calling intro(), so the timeline holds the item. started()
 * pulls the next activity the application started. Reviewing a finished questionnaire first asks
 * for the app lock's PIN.
 */
package com.prisalin.buddycare.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.access_secured.PinCodeAction;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.QuestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The questionnaire's intro page: its state, and the way into answering or reviewing it. */
@RunWith(AppTestRunner.class)
public class QuestionnaireIntroTest {

    private static Activity intro() {
        // Follows the intent so the activity is created and shown; ActionID selects the item.
        return AppTestRunner.follow(new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class)
                .putExtra("ActionType", "Questionnaire").putExtra("ActionID", "ev-prequest"));
    }

    private static Intent started() {
        // Gives null when nothing was started, which the PIN test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openQuestionnaireIsStartedFromItsIntro() {
        QuestionnaireQuizTest.signIn("q-text");
        Activity activity = intro();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.additional_text_quest_start)));
        // The lower button on an open questionnaire starts it over for the same item.
        activity.findViewById(R.id.additional_btn_low).performClick();
        Intent start = started();
        assertEquals(QuestActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("StartOver", start.getStringExtra("ActionType"));
        assertEquals("ev-prequest", start.getStringExtra("ItemID"));
    }

    @Test
    public void reviewOfADoneQuestionnaireNeedsTheAppLock() {
        // Must come before signIn, because signIn syncs the timeline from this server copy.
        QuestionnaireQuizTest.event().addProperty("status_code", "DONE");
        QuestionnaireQuizTest.signIn("q-text");
        // Creates the app lock with PIN 1357 in the AccessSecured preferences; blockingGet waits
        // until it is stored.
        PinCodeAction.INSTANCE.create(RuntimeEnvironment.getApplication().getSharedPreferences("AccessSecured", Context.MODE_PRIVATE), "1357").blockingGet();
        Activity activity = intro();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.additional_text_quest_done)));
        activity.findViewById(R.id.additional_btn_up).performClick();
        settle();
        EditText pin = ShadowDialog.getLatestDialog().findViewById(R.id.et_pin_code);
        // A wrong PIN shows the error message in the dialog and starts no activity.
        pin.setText("2468");
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.pin_code_error_msg_wrong)));
        assertNull(started());
        // The right PIN opens the questionnaire in review mode.
        pin.setText("1357");
        settle();
        Intent review = started();
        assertEquals(QuestActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("Review", review.getStringExtra("ActionType"));
    }
}
