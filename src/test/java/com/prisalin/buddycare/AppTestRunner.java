package com.prisalin.buddycare;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import keystore.AndroidKeyStoreProvider;
import okhttp3.mockwebserver.MockWebServer;
import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric with the host parts a device has. Each test gets a fresh process (the singletons and
 * in-memory stores of earlier tests dropped) on a fresh device (empty key store), the server
 * stand-in on loopback with the app pointed at it, the key store stand-in registered before the
 * Application starts, and the manifest's content providers created (FirebaseInitProvider,
 * PicassoProvider, ProcessLifecycleOwnerInitializer; Robolectric installs none) and the network state
 * broadcast, as Android does on a device. Its static helpers launch the app as the launcher does and
 * follow it from screen to screen.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** Classes whose static state lives as long as the app's process or the device's key store. */
    private static final String[] PROCESS_STATE = {"io.realm.Realm", "keystore.AndroidKeyStoreProvider",
            "com.prisalin.buddycare.utils.undefined.SPHelper", "com.prisalin.buddycare.utils.undefined.TokenHelper",
            "com.prisalin.buddycare.utils.undefined.DialogHelper", "com.prisalin.buddycare.utils.undefined.TTSHelper",
            "com.prisalin.buddycare.utils.undefined.FeatureHelper", "com.prisalin.buddycare.utils.consent.ConsentSP",
            "com.prisalin.buddycare.utils.network.RetrofitFactory", "com.prisalin.buddycare.utils.system.AppLifecycleListener",
            "org.greenrobot.eventbus.EventBus", "com.google.android.gms.fitness.Fitness",
            "com.google.android.gms.auth.api.signin.internal.zzp", "androidx.core.content.FileProvider"};

    private static MockWebServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(AppTestRunner.class).getMethod("freshProcess").invoke(null);
        sandbox.bootstrappedClass(AndroidKeyStoreProvider.class).getMethod("install").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.bootstrappedClass(AppTestRunner.class).getMethod("startDevice").invoke(null);
    }

    public static void freshProcess() throws Exception {
        for (String name : PROCESS_STATE) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive() || field.isEnumConstant()) continue;
                field.setAccessible(true);
                if (field.get(null) instanceof Map) ((Map<?, ?>) field.get(null)).clear();
                else if (field.get(null) instanceof Collection) ((Collection<?>) field.get(null)).clear();
                else if (!Modifier.isFinal(field.getModifiers())) field.set(null, null);
            }
        }
        // The last process's Rx threads die with it, so a poll of a screen it left open posts nothing here.
        Schedulers.shutdown();
        Schedulers.start();
        // The process lifecycle starts anew too: no activity started, no observer registered.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        set(process, "mStartedCounter", 0);
        set(process, "mResumedCounter", 0);
        set(process, "mPauseSent", true);
        set(process, "mStopSent", true);
        set(process, "mRegistry", new LifecycleRegistry(process));
        if (server != null) server.shutdown();
        server = Backend.start(0);
        System.setProperty("api.server", server.url("/").toString());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The server stand-in of the running test. */
    public static Backend backend() {
        return (Backend) server.getDispatcher();
    }

    public static void startDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // A device answers every connectivity receiver at once with the sticky network state.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The state a sign-in leaves: app consents agreed, token, user and the chosen subscription. */
    public static SPHelper signIn(String subscriptionId) {
        agreeAppConsents();
        Context c = RuntimeEnvironment.getApplication();
        TokenHelper.getInstance(c).storeToken("JWT " + backend().tokenFor("user-0001"));
        SPHelper sp = SPHelper.getInstance(c);
        sp.storeString("UserID", "user-0001");
        sp.storeBoolean("isRealUser", true);
        if (subscriptionId != null) sp.storeString("SubscriptionID", subscriptionId);
        return sp;
    }

    /** The app's terms, privacy and marketing consents, stored as agreed. */
    public static void agreeAppConsents() {
        Context c = RuntimeEnvironment.getApplication();
        Consent[] local = {Consent.localTosConsent(c), Consent.localPrivacyConsent(c), Consent.localMarketConsent(c)};
        String[] keys = {"AgreedTos", "AgreedPrivacy", "AgreedMarket"};
        for (int i = 0; i < 3; i++) {
            local[i].setAgreed(true);
            c.getSharedPreferences(c.getString(R.string.consent_sp_file_key), Context.MODE_PRIVATE).edit()
                    .putString(keys[i], new Gson().toJson(local[i])).commit();
        }
    }

    /** Starts the manifest's MAIN/LAUNCHER entry and follows the activities it starts. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(app, info.targetActivity != null ? info.targetActivity : info.name);
        return follow(main);
    }

    /** Starts the activity of the intent, then each activity that the shown one starts, until the app settles. */
    public static Activity follow(Intent intent) {
        Activity shown = null;
        for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(type, intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
        return shown;
    }

    /** Runs the main looper while background work (network, Realm) delivers its results. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragments shown in the activity, outermost first. */
    public static List<String> fragments(Activity activity) {
        List<String> names = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) names.add(fragment.getClass().getSimpleName());
            }
        }
        return names;
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
