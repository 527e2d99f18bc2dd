/*
 * Robolectric tests for the home-screen widget in three states: signed in with a synced timeline,
 * signed in and then signed out, and never signed in. placeWidget places the widget through
 * Robolectric's shadow AppWidgetManager and records the id of the list's empty view. It then
 * builds the widget's RemoteViewsService, loads its factory and inflates each row to read its
 * title. widgetView fetches the placed widget again, so the tests can check what the provider
 * shows after a change such as sign-out.
 */
package com.prisalin.buddycare.system;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.widget.BuddyWidgetProvider;
import com.prisalin.buddycare.widget.BuddyWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N4 the home-screen widget: upcoming items when signed in, the login view when not. */
@RunWith(AppTestRunner.class)
public class SystemWidgetTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Places the widget; returns its rows' titles, and its empty view in emptyView[0]. */
    private List<String> placeWidget(int[] emptyView) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(BuddyWidgetProvider.class, R.layout.widget);
        emptyView[0] = ((ListView) widgets.getViewFor(id).findViewById(R.id.widget_list)).getEmptyView().getId();
        // The service receives the widget id through the standard AppWidgetManager extra, as it
        // would when a launcher binds the list.
        Intent intent = new Intent(app, BuddyWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.buildService(BuddyWidgetService.class, intent).create().get().onGetViewFactory(intent);
        // The RemoteViewsFactory contract loads data in onDataSetChanged, so getCount is only
        // meaningful after this call.
        rows.onDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            titles.add(((TextView) rows.getViewAt(i).apply(app, new FrameLayout(app)).findViewById(R.id.widget_item_title)).getText().toString());
        return titles;
    }

    /** The placed widget as the home screen shows it. */
    private View widgetView() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Takes the first widget id registered for the provider; each test places at most one
        // widget, and the array index throws if none was placed.
        return shadowOf(widgets).getViewFor(widgets.getAppWidgetIds(new ComponentName(app, BuddyWidgetProvider.class))[0]);
    }

    @Test
    public void signedInWidgetListsTheOpenTimelineItems() {
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        SPHelper sp = SPHelper.getInstance(app).storeString("SubscriptionID", "sub-1").storeString("OperationID", "cp-1")
                .storeString("UserID", "user-0001").storeBoolean("isRealUser", true).storeString("CarepathStatus", "ACTIVE");
        // Syncs the timeline from the fake backend into Realm and blocks until it finishes, so the
        // widget's rows come from stored items.
        TimelineAction.INSTANCE.sync(RealmAgent.getInstance(), RetrofitFactory.getInstance(app)
                .getRetrofit("https://api.patient-app.example"), sp, TokenHelper.getInstance(app)).blockingGet();

        int[] empty = new int[1];
        List<String> titles = placeWidget(empty);

        // With a session, the list's empty view is the general container rather than the login
        // one.
        assertEquals(R.id.widget_empty_container_general, empty[0]);
        assertEquals(View.GONE, widgetView().findViewById(R.id.widget_empty_container_login).getVisibility());
        // open items only, earliest opening first
        assertEquals("Appointment with the anaesthetist", titles.get(0));
        // The titles are used as the failure message so a mismatch shows the whole list.
        assertTrue(titles.toString(), titles.contains("Hospital tour"));
        assertFalse(titles.contains("Welcome to your carepath"));
    }

    @Test
    public void signingOutTurnsThePlacedWidgetToTheLoginView() {
        // Unlike the first test, the session comes from the runner's signIn helper with no
        // timeline sync beforehand.
        signIn("sub-1");
        int[] empty = new int[1];
        placeWidget(empty);
        assertEquals(R.id.widget_empty_container_general, empty[0]);

        SignOutHelper.signOut(app);
        settle();

        // widgetView is fetched fresh after sign-out, so the check sees the view the provider now
        // shows rather than the one captured when it was placed.
        assertEquals(R.id.widget_empty_container_login, ((ListView) widgetView().findViewById(R.id.widget_list)).getEmptyView().getId());
        assertEquals(View.VISIBLE, widgetView().findViewById(R.id.widget_empty_container_login).getVisibility());
    }

    @Test
    public void signedOutWidgetShowsTheLoginView() {
        int[] empty = new int[1];
        // With no session, the factory yields no rows and the list falls back to the login
        // container.
        assertTrue(placeWidget(empty).isEmpty());
        assertEquals(R.id.widget_empty_container_login, empty[0]);
    }
}
