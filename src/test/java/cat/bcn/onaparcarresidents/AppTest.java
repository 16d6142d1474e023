package cat.bcn.onaparcarresidents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForLanguage;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForProfile;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForLoginPlatform;
import cat.bcn.onaparcarresidents.data.workers.WorkerForLoginResidents;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import io.paperdb.Paper;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one in-process stand-in server for the whole run, the app pointed at it
 * through the residents.server property, and the app's process-wide singletons reset before each
 * test, as a fresh process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    private static final String[] SINGLETONS = {
            "data.repository.ManagerForSession",
            "data.network.ApiManager",
            "data.repository.datasource.factory.StoreFactoryForProfile",
            "data.repository.datasource.factory.StoreFactoryForVehicle",
            "data.repository.datasource.factory.StoreFactoryForSettings",
            "data.repository.datasource.factory.StoreFactoryForZone",
            "data.repository.datasource.factory.StoreFactoryForApp",
            "data.repository.datasource.in.cloud.RemoteStoreForApp",
            "data.repository.datasource.in.cloud.RemoteStoreForSettings",
            "data.repository.datasource.in.cloud.RemoteStoreForVehicle",
            "data.repository.datasource.in.cloud.RemoteStoreForZone",
            "data.repository.datasource.in.local.disk.DiskStoreForProfile",
            "data.repository.datasource.in.local.disk.DiskStoreForVehicle",
            "data.repository.datasource.in.local.disk.DiskStoreForZones",
            "data.repository.datasource.in.local.disk.DiskStoreForSettings",
            "data.repository.datasource.in.local.disk.DiskStoreForApp",
            "data.repository.datasource.in.local.memory.MemoryStoreForZones",
            "data.repository.datasource.in.local.memory.MemoryStoreForApp",
            "data.repository.datasource.in.local.memory.MemoryStoreForProfile",
            "data.repository.datasource.in.local.memory.MemoryStoreForVehicle",
            "data.repository.datasource.in.local.memory.MemoryStoreForSettings",
    };

    @Before
    public void freshProcess() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("residents.server", server.url());
        server.reset();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName("cat.bcn.onaparcarresidents." + name).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("instance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // ButterKnife ignores taps until a main-looper task re-enables them; a test that ends
        // right after a tap would leave every tap of the next test ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        for (String book : new String[]{"Vehicle", "Zone", "ServiceApp", "Residents"}) {
            Paper.book(book).destroy();
        }
    }

    /** Signs the user in through the app's own login workers, as LoginScreen does. */
    protected static void signIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        ManagerSession session = ManagerForSession.get(context);
        new WorkerForLoginPlatform(session, new RepositoryForProfile())
                .makeLogin(email, password, null, null, null).blockingAwait();
        new WorkerForLoginResidents(session, new ManagerForLanguage(context), new RepositoryForVehicle(session))
                .makeLogin().blockingAwait();
    }

    /** Opens home as a login does, once the vehicles it loads first show, so they replace no section. */
    protected static HomeScreen openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class).putExtra("refreshCar", true);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.body) != null);
        return home;
    }

    /** Signs the seed resident in, opens home and taps a drawer section; returns what it shows. */
    protected static <F extends Fragment> F openSection(int drawerButton, Class<F> section) {
        signIn("resident@example.com", "secret1");
        HomeScreen home = openHome();
        home.findViewById(drawerButton).performClick();
        waitUntil(() -> section.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.body)));
        return section.cast(home.getSupportFragmentManager().findFragmentById(R.id.body));
    }

    /** Runs the main looper until the condition holds; RxJava work runs on real io threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // the main looper's clock moves with real time, so delayed posts (Picasso hands its
            // images over after 200 ms) run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next start of that screen, waiting for it; screens started before it are passed over. */
    protected static Intent waitForStarted(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> {
            Intent next = app.peekNextStartedActivity();
            if (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
                app.getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return app.getNextStartedActivity();
    }

    /** Whether a text view showing exactly this text is in the tree. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown text view with this text, to tap it. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
