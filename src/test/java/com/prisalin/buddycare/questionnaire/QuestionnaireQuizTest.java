/*
 * Answers each question type of item ev-prequest on QuestActivity and checks what the backend
 * stored after sending from the list page. signIn trims the server's qn-pre questionnaire to the
 * named questions, stores a token and ids, then syncs the timeline; open builds on it. Helpers
 * find the current question's fragment view (quiz), enter input (tap, type, drag), move on (next)
 * and send, gathering the stored answers by question id. Each test changes server data before
 * open, which signs in and syncs.
 */
package com.prisalin.buddycare.questionnaire;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.QuestActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each quiz type answered through its fragment on the questionnaire page, then sent from the list. */
@RunWith(AppTestRunner.class)
public class QuestionnaireQuizTest {
    /**
     * Set by each test through open before any helper uses it.
     */
    private QuestActivity activity;

    /** Signs user-0001 in on carepath cp-1 with its timeline stored, keeping only the given questions of ev-prequest. */
    static void signIn(String... questionIds) {
        // Edits the server's data in place, so the trimmed list is what later requests return.
        JsonObject questionnaires = backend().data().getAsJsonObject("questionnaires");
        JsonArray kept = new JsonArray();
        // Keeps the questions in the order the ids are given; an id with no matching question adds
        // nothing.
        for (String id : questionIds)
            for (JsonElement q : questionnaires.getAsJsonArray("qn-pre"))
                if (id.equals(q.getAsJsonObject().get("id").getAsString())) kept.add(q);
        questionnaires.add("qn-pre", kept);
        Application app = RuntimeEnvironment.getApplication();
        TokenHelper tokens = TokenHelper.getInstance(app);
        tokens.storeToken(tokens.prefixToken(backend().tokenFor("user-0001")));
        SPHelper.getInstance(app).storeString("OperationID", "cp-1").storeString("UserID", "user-0001").storeBoolean("isRealUser", true);
        // blockingGet waits for the sync, so the item is stored locally before any screen opens.
        TimelineAction.INSTANCE.sync(RealmAgent.getInstance(), RetrofitFactory.getInstance(app).getRetrofit("https://api.example"),
                SPHelper.getInstance(app), tokens).blockingGet();
    }

    /** The server's copy of the questionnaire item ev-prequest. */
    static JsonObject event() {
        // Returns the live object, so adding a property changes what the server serves; null when
        // no item has that id.
        for (JsonElement e : backend().data().getAsJsonArray("events"))
            if (e.getAsJsonObject().get("id").getAsString().equals("ev-prequest")) return e.getAsJsonObject();
        return null;
    }

    static QuestActivity open(String... questionIds) {
        signIn(questionIds);
        // Opens the page with the same ItemID and ActionType as the intro's start button.
        return (QuestActivity) AppTestRunner.follow(new Intent(RuntimeEnvironment.getApplication(), QuestActivity.class)
                .putExtra("ItemID", "ev-prequest").putExtra("ActionType", "StartOver"));
    }

    private View quiz() {
        // The current question is a child fragment of the Questionnaire page, placed in the
        // qpf_frame_quest container.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("Questionnaire");
        return page.getChildFragmentManager().findFragmentById(R.id.qpf_frame_quest).getView();
    }

    /** Clicks the view of the current question showing this text. */
    private void tap(String text) {
        // find returns null when no view shows the text, so a missing choice fails here with a
        // NullPointerException.
        find(quiz(), text).performClick();
        // Idles the main looper so work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth-first search in child order, so when a text appears twice the earlier view wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void type(int id, String text) {
        ((EditText) quiz().findViewById(id)).setText(text);
    }

    /**
     * Reports a ruler position to the fragment as the ruler does when dragged there (the ruler
     * spaces its marks by text width, which Robolectric's legacy graphics measure as zero).
     */
    private void drag(int id, double position) throws Exception {
        View ruler = quiz().findViewById(id);
        // Reads the ruler's private listener by reflection and calls it with the position, as a
        // drag would.
        Field listener = ruler.getClass().getDeclaredField("mItemListener");
        listener.setAccessible(true);
        listener.getType().getMethod("onItemScrollToBetweenIndex", double.class).invoke(listener.get(ruler), position);
    }

    private void next() {
        quiz().findViewById(R.id.qpf_button).performClick();
        // Runs the pending work so the next page or toast is in place before the assertions.
        settle();
    }

    /** Sends from the list reached after the last question; gives what the server stored, by question. */
    private JsonObject send() {
        activity.findViewById(R.id.quest_list_btn_send).performClick();
        settle();
        JsonObject sent = new JsonObject();
        for (JsonElement a : backend().data().getAsJsonArray("answers"))
            sent.add(a.getAsJsonObject().get("question").getAsString(), a.getAsJsonObject().getAsJsonArray("content"));
        return sent;
    }

    private static String val(JsonObject sent, String question, int i, String field) {
        JsonElement v = sent.getAsJsonArray(question).get(i).getAsJsonObject().get(field);
        // A missing field and a JSON null both give Java null.
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void questionnaireIsAnsweredPageByPageAndSent() {
        activity = open("q-text", "q-integer");
        assertEquals("Question 1 of 2", title());
        // Next with the required answer still empty shows a toast and stays on question 1.
        next();
        assertEquals("Please answer the question.", ShadowToast.getTextOfLatestToast());
        assertEquals("Question 1 of 2", title());
        type(R.id.quest_item_edit_text, "Teacher");
        next();
        assertEquals("Question 2 of 2", title());
        // After the last question, next leads to the list, which shows the answers given.
        next();
        assertTrue(AppTestRunner.texts(activity.getWindow().getDecorView()).contains("Teacher"));
        JsonObject sent = send();
        // Only q-text was answered, so only its answer is stored; q-integer was left empty.
        assertEquals("[q-text]", sent.keySet().toString());
        assertEquals("Your answers are sent.", ShadowToast.getTextOfLatestToast());
        // Sending also marks the server's item DONE.
        assertEquals("DONE", event().get("status_code").getAsString());
    }

    @Test
    public void answerErrorsFromTheServerAreShown() {
        activity = open("q-integer");
        // The app passes 12abc on; the server stores nothing and its error list is shown in a
        // dialog.
        type(R.id.quest_item_edit_text, "12abc");
        next();
        JsonObject sent = send();
        assertEquals(0, sent.size());
        assertTrue(AppTestRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("[A valid integer is required.]"));
    }

    @Test
    public void explanationErrorFromTheServerIsShown() {
        // An earlier answer, kept by the server, that lacks the explanation the question asks for.
        backend().data().getAsJsonArray("answers").add(JsonParser.parseString(
                "{\"event\":\"ev-prequest\",\"question\":\"q-true-explain\",\"content\":[{\"val\":\"true\"}]}"));
        activity = open("q-true-explain");
        send();
        assertTrue(AppTestRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("[Please explain your answer.]"));
    }

    @Test
    public void initialScreeningScoreGivesAdviceBeforeSending() {
        // With this title the score is checked before sending: for the answer 5 the advice dialog
        // comes first and nothing is stored until it is confirmed.
        event().addProperty("title", "Initial Screening Questionnaire");
        activity = open("q-integer");
        type(R.id.quest_item_edit_text, "5");
        next();
        assertEquals(0, send().size());
        AlertDialog advice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are advised to have the DBC evaluation. Please contact the local DBC clinic.",
                ((TextView) advice.findViewById(android.R.id.message)).getText().toString());
        advice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The second send, after the advice is confirmed, stores the answer.
        assertEquals("5", val(send(), "q-integer", 0, "val"));
    }

    @Test
    public void freeInputAnswersAreSent() {
        activity = open("q-text", "q-float");
        type(R.id.quest_item_edit_text, "Teacher");
        next();
        type(R.id.quest_item_edit_text, "37.5");
        next();
        JsonObject sent = send();
        assertEquals("Teacher", val(sent, "q-text", 0, "val"));
        assertEquals("37.5", val(sent, "q-float", 0, "val"));
    }

    @Test
    public void decimalCommaAnswerIsShownAgainUnchanged() {
        // The Dutch locale writes a decimal comma; after going back the answer must read as typed,
        // not as 37.5.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "nl");
        activity = open("q-float", "q-text");
        type(R.id.quest_item_edit_text, "37,5");
        next();
        activity.findViewById(R.id.back).performClick();
        settle();
        assertEquals("37,5", ((EditText) quiz().findViewById(R.id.quest_item_edit_text)).getText().toString());
    }

    @Test
    public void dontKnowAnswersARequiredNumber() {
        // Marks q-positive required, so the don't-know choice has to count as an answer for next
        // to go on.
        for (JsonElement q : backend().data().getAsJsonObject("questionnaires").getAsJsonArray("qn-pre"))
            if (q.getAsJsonObject().get("id").getAsString().equals("q-positive")) q.getAsJsonObject().addProperty("required", true);
        activity = open("q-positive");
        tap("I don't know");
        next();
        // Don't know on this number question is sent as the string Null, not as a JSON null.
        assertEquals("Null", val(send(), "q-positive", 0, "val"));
    }

    @Test
    public void choiceAnswersAreSent() {
        activity = open("q-one", "q-multi", "q-five");
        tap("A family member");
        next();
        tap("Crutches");
        tap("A shower chair");
        next();
        ((ViewGroup) quiz().findViewById(R.id.quest_item_radio_group)).getChildAt(3).performClick();
        next();
        JsonObject sent = send();
        // A single choice sends both its selection id and its value; multiple choices send one
        // entry per checked choice.
        assertEquals("c-family", val(sent, "q-one", 0, "selection_id"));
        assertEquals("family", val(sent, "q-one", 0, "val"));
        assertEquals("c-crutches", val(sent, "q-multi", 0, "selection_id"));
        assertEquals("c-chair", val(sent, "q-multi", 1, "selection_id"));
        assertEquals("4", val(sent, "q-five", 0, "val"));
    }

    @Test
    public void choicesAreListedOnceAfterThePageResumes() {
        activity = open("q-multi");
        // Pauses and resumes the question, as leaving for the full-size image and coming back does.
        FragmentManager fm = activity.getSupportFragmentManager().findFragmentByTag("Questionnaire").getChildFragmentManager();
        Fragment question = fm.findFragmentById(R.id.qpf_frame_quest);
        // Capping the question at STARTED pauses it, and raising the cap to RESUMED resumes it,
        // without creating its view again.
        fm.beginTransaction().setMaxLifecycle(question, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(question, Lifecycle.State.RESUMED).commitNow();
        settle();
        // Four choices and the explanation field of "Other".
        assertEquals(5, ((ViewGroup) quiz().findViewById(R.id.quest_item_checkbox_group)).getChildCount());
    }

    @Test
    public void yesNoAnswersNeedTheirExplanationAndDontKnowIsSent() {
        activity = open("q-true-explain", "q-true-dunno", "q-confirm");
        tap("Yes");
        next();
        // Yes on q-true-explain needs text in the explain field before next moves on.
        assertEquals("Please explain", ShadowToast.getTextOfLatestToast());
        type(R.id.quest_item_editText, "Penicillin");
        next();
        tap("I don't know");
        next();
        tap("Understood");
        next();
        JsonObject sent = send();
        assertEquals("true", val(sent, "q-true-explain", 0, "val"));
        assertEquals("Penicillin", val(sent, "q-true-explain", 0, "explain"));
        // Don't know on a yes/no question is sent with no value.
        assertNull(val(sent, "q-true-dunno", 0, "val"));
        assertEquals("true", val(sent, "q-confirm", 0, "val"));
    }

    @Test
    public void ratingAnswerIsSent() {
        activity = open("q-rating");
        next();
        // Next without a rating shows a toast and stays on the question.
        assertEquals("Please give a rating.", ShadowToast.getTextOfLatestToast());
        ((RatingBar) quiz().findViewById(R.id.quest_item_ratingbar)).setRating(4);
        next();
        // Four stars are sent as 3.0, one below the number set on the bar.
        assertEquals("3.0", val(send(), "q-rating", 0, "val"));
    }

    @Test
    public void painAndTroubleAnswersAreSent() throws Exception {
        activity = open("q-pain", "q-trouble");
        // Position 0.7 of the pain ruler is sent as 7, and 0.2 on the trouble question as 2.
        drag(R.id.quest_pain_ruler, 0.7);
        next();
        drag(R.id.quest_pain_ruler, 0.2);
        next();
        JsonObject sent = send();
        assertEquals("7", val(sent, "q-pain", 0, "val"));
        assertEquals("2", val(sent, "q-trouble", 0, "val"));
    }

    @Test
    public void scalableMeterAnswerIsSent() throws Exception {
        activity = open("q-meter");
        // With the default range, position 8 shows the label Severe and is sent as 8.
        drag(R.id.meter, 8);
        assertEquals("Severe", ((TextView) quiz().findViewById(R.id.meter_label)).getText().toString());
        next();
        assertEquals("8", val(send(), "q-meter", 0, "val"));
    }

    @Test
    public void scalableMeterStartingAboveZeroSendsTheValueAtTheRuler() throws Exception {
        for (JsonElement q : backend().data().getAsJsonObject("questionnaires").getAsJsonArray("qn-pre"))
            if (q.getAsJsonObject().get("id").getAsString().equals("q-meter"))
                q.getAsJsonObject().getAsJsonObject("presentationtype").getAsJsonObject("specifications").addProperty("value_min", 1);
        activity = open("q-meter");
        drag(R.id.meter, 8);
        next();
        assertEquals("9", val(send(), "q-meter", 0, "val"));
    }

    /** Paracetamol, 500 mg, in the morning, in the first medication row. */
    private void fillFirstMedicationRow() {
        type(R.id.quiz_medication_et_name, "Paracetamol");
        type(R.id.quiz_medication_et_volume, "500");
        // Each tap on Select clicks the first field showing that text: first the unit, then the
        // timing.
        tap("Select");
        Dialog unit = ShadowDialog.getLatestDialog();
        ((ViewGroup) unit.findViewById(R.id.radio_group_unit)).getChildAt(1).performClick();
        unit.findViewById(R.id.btn_ok).performClick();
        settle();
        tap("Select");
        Dialog timing = ShadowDialog.getLatestDialog();
        timing.findViewById(R.id.checkbox_morning).performClick();
        timing.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    @Test
    public void medicationListAnswerIsSent() {
        activity = open("q-medication");
        fillFirstMedicationRow();
        next();
        JsonObject sent = send();
        assertEquals("Paracetamol", val(sent, "q-medication", 0, "name"));
        JsonObject dosage = sent.getAsJsonArray("q-medication").get(0).getAsJsonObject().getAsJsonObject("dosage");
        // The quantity keeps the volume as a float together with the chosen unit.
        assertEquals("{\"value\":500.0,\"unit\":\"mg\"}", dosage.get("quantity").toString());
        assertTrue(dosage.getAsJsonObject("timing").get("morning").getAsBoolean());
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void typedMedicationRowIsKeptWhenAnotherRowPicksAUnit() {
        activity = open("q-medication");
        fillFirstMedicationRow();
        quiz().findViewById(R.id.quiz_btn_add).performClick();
        settle();
        ViewGroup rows = quiz().findViewById(R.id.quest_item_list);
        ((EditText) rows.getChildAt(1).findViewById(R.id.quiz_medication_et_name)).setText("Ibuprofen");
        // Choosing a unit on the first row must leave the name typed into the second row in place.
        rows.getChildAt(0).findViewById(R.id.quiz_medication_tv_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog unit = ShadowDialog.getLatestDialog();
        ((ViewGroup) unit.findViewById(R.id.radio_group_unit)).getChildAt(2).performClick();
        unit.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("Ibuprofen", ((EditText) rows.getChildAt(1).findViewById(R.id.quiz_medication_et_name)).getText().toString());
    }

    /** Clicks a view of the page added to the activity under this tag (medication input pages). */
    private View click(String tag, int id) {
        // The medication input pages are fragments of the activity's own manager, found by tag
        // rather than inside the question.
        View page = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Confirms the picker dialog shown last. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void advancedMedicationAnswerIsSent() {
        activity = open("q-medication-adv");
        // Each field opens its own input page or picker dialog; confirm accepts the dialog's
        // current choice.
        quiz().findViewById(R.id.new_medication_add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click("MedicationInputFragment", R.id.new_medication_et_name);
        View name = click("NameInputFragment", R.id.input_type_title_et_unit);
        ((EditText) name.findViewById(R.id.input_type_title_et_name)).setText("Ibuprofen");
        ((EditText) name.findViewById(R.id.input_type_title_et_strength)).setText("400");
        confirm();
        click("NameInputFragment", R.id.tv_btn_done);
        click("MedicationInputFragment", R.id.new_medication_et_regularity);
        confirm();
        click("MedicationInputFragment", R.id.new_medication_et_dosage);
        View dosage = click("DosageInputFragment", R.id.input_type_dosage_et_frequency);
        ((EditText) dosage.findViewById(R.id.input_type_dosage_et_amount)).setText("2");
        Dialog frequency = ShadowDialog.getLatestDialog();
        ((NumberPicker) frequency.findViewById(R.id.first_numb_picker)).setValue(2);
        ((NumberPicker) frequency.findViewById(R.id.second_numb_picker)).setValue(1);
        confirm();
        click("DosageInputFragment", R.id.input_type_dosage_et_unit);
        confirm();
        click("DosageInputFragment", R.id.tv_btn_done);
        click("MedicationInputFragment", R.id.new_medication_et_intake);
        confirm();
        click("MedicationInputFragment", R.id.tv_btn_done);
        settle();
        // Once the entry is done, the question's next button must be clickable.
        assertTrue(quiz().findViewById(R.id.qpf_button).isClickable());
        next();
        // Dialogs confirmed without a change give unit ug, regularity regularly, intake oral and
        // dosage unit tab.
        assertEquals("[{\"name\":\"Ibuprofen\",\"amount\":400,\"unit\":\"ug\",\"regularity\":\"regularly\","
                + "\"intake_method\":\"oral\",\"dosages\":[{\"amount\":2.0,\"unit\":\"tab\",\"repetitions\":3,"
                + "\"periodicity\":\"weekly\",\"timings\":[]}],\"notes\":\"\"}]", send().get("q-medication-adv").toString());
    }

    @Test
    public void timingTappedTwiceIsUnchecked() {
        activity = open("q-medication-adv");
        quiz().findViewById(R.id.new_medication_add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click("MedicationInputFragment", R.id.new_medication_et_dosage);
        click("DosageInputFragment", R.id.input_type_dosage_et_frequency);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.second_numb_picker)).setValue(1);
        confirm();
        click("DosageInputFragment", R.id.input_type_dosage_et_timing);
        ViewGroup timings = ShadowDialog.getLatestDialog().findViewById(R.id.multi_select_dialog_recycler_view);
        CheckBox first = timings.getChildAt(0).findViewById(R.id.multi_select_checkbox);
        // Two taps on the same timing must leave it unchecked.
        first.performClick();
        first.performClick();
        assertFalse(first.isChecked());
    }

    @Test
    public void ratingStoredWithoutValueIsListedAsDontKnow() {
        // A stored rating whose value is null is shown as the don't-know choice when the page
        // opens.
        backend().data().getAsJsonArray("answers").add(JsonParser.parseString(
                "{\"event\":\"ev-prequest\",\"question\":\"q-rating\",\"content\":[{\"val\":null}]}"));
        activity = open("q-rating");
        assertTrue(AppTestRunner.texts(activity.getWindow().getDecorView()).contains("I don't know"));
    }

    @Test
    public void weightIsAnsweredAsANumber() {
        activity = open("q-weight");
        // Weight is typed as a decimal number and sent as typed.
        type(R.id.quest_item_edit_text, "72.5");
        next();
        assertEquals("72.5", val(send(), "q-weight", 0, "val"));
    }
}
