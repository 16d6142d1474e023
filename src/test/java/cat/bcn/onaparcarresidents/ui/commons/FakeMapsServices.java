/*
 * install points the static zzbz.zzcl at a proxy of zze that routes calls to creator. A creator
 * call with GoogleMapOptions returns a map-view proxy. That proxy's getMapAsync at once hands
 * args[0] a map proxy, which appends polygons, markers and camera updates to the public lists.
 * Every other call falls through to answer, which gives identity-based Object methods, wrapped
 * call records, nested answering proxies or zero-like defaults. Call install before the app
 * creates its map and uninstall afterwards. The lists are copy-on-write, so tests can iterate them
 * while the main thread appends.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.content.Context;
import android.os.IInterface;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzbz;
import com.google.android.gms.maps.internal.zze;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test double for the maps module of Google Play services, which does not exist on this host. It
 * is put where the maps library caches the module's "Creator", so the app's MapView,
 * MapsInitializer, CameraUpdateFactory and BitmapDescriptorFactory run unchanged, and the
 * GoogleMap handed to the app's OnMapReadyCallback records what the app draws on it.
 */
public final class FakeMapsServices {

    /** What the app added to the map, in order. */
    public final List<PolygonOptions> polygons = new CopyOnWriteArrayList<>();
    /**
     * Searched by hasMarkerAt.
     */
    public final List<MarkerOptions> markers = new CopyOnWriteArrayList<>();
    /** Camera changes: the CameraUpdateFactory method name and its arguments. */
    public final List<Object[]> camera = new CopyOnWriteArrayList<>();

    /**
     * Used only to build the empty view that getView returns.
     */
    private final Context context;

    private FakeMapsServices(Context context) {
        this.context = context;
    }

    /**
     * Overwrites the statics, so a second install replaces the first fake. The map-view request
     * then reaches the newest fake.
     */
    public static FakeMapsServices install(Context context) throws Exception {
        FakeMapsServices fake = new FakeMapsServices(context);
        setStatic(zzbz.class, "zzcl", fake.proxy(zze.class, fake::creator));
        // Set to false here and again in uninstall.
        setStatic(MapsInitializer.class, "zzbm", false);
        return fake;
    }

    /** Whether the app put a marker at this position. */
    public boolean hasMarkerAt(double latitude, double longitude) {
        // Matches within 1e-6 in both coordinates. For example, a marker at (1.0, 2.0) matches a
        // query of (1.0000005, 2.0) but not (1.00001, 2.0).
        for (MarkerOptions marker : markers) {
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - longitude) < 1e-6) {
                return true;
            }
        }
        // Also false when no marker has been added.
        return false;
    }

    public static void uninstall() throws Exception {
        // Sets the field to null rather than restoring any earlier value.
        setStatic(zzbz.class, "zzcl", null);
        setStatic(MapsInitializer.class, "zzbm", false);
    }

    private Object creator(Object self, Method method, Object[] args) {
        // Only a call with two arguments, the second being GoogleMapOptions, gets the recording
        // map view. Other creator calls, such as those behind the factories, get default answers.
        if (args != null && args.length == 2 && args[1] instanceof GoogleMapOptions) {
            return proxy(IMapViewDelegate.class, this::mapView);
        }
        return answer(self, method, args);
    }

    private Object mapView(Object self, Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "getView":
                // The app's MapView gets an empty FrameLayout as its child, so nothing is drawn.
                return ObjectWrapper.wrap(new FrameLayout(context));
            case "getMapAsync":
                ((zzap) args[0]).zza(proxy(IGoogleMapDelegate.class, this::map));
                return null;
            default:
                return answer(self, method, args);
        }
    }

    private Object map(Object self, Method method, Object[] args) {
        switch (method.getName()) {
            case "addPolygon":
                PolygonOptions polygon = (PolygonOptions) args[0];
                polygons.add(polygon);
                // The returned polygon proxy answers getPoints with the added options' points, so
                // app code that reads them back sees what it drew. Its other calls get defaults.
                return proxy(method.getReturnType(), (p, m, a) ->
                        m.getName().equals("getPoints") ? polygon.getPoints() : answer(p, m, a));
            case "addMarker":
                // The marker handle returned is a default proxy, so its getters give zero, false
                // or null.
                markers.add((MarkerOptions) args[0]);
                return answer(self, method, args);
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                // args[0] unwraps to the Object[] that answer built when the update was created:
                // the factory call's name followed by its arguments.
                camera.add(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                return null;
            default:
                return answer(self, method, args);
        }
    }

    /** Default answers: a recording of factory calls for wrapped objects, fakes for interfaces. */
    private Object answer(Object self, Method method, Object[] args) {
        // A proxy also routes Object methods to its handler, so these give identity semantics, and
        // proxies can serve as map keys.
        switch (method.getName()) {
            case "asBinder":
                return null;
            case "hashCode":
                return System.identityHashCode(self);
            case "equals":
                return self == args[0];
            case "toString":
                return "fake " + method.getDeclaringClass().getName();
        }
        Class<?> type = method.getReturnType();
        if (type == IObjectWrapper.class) {
            // For example, a call with two arguments gives a three-element array of the name and
            // both arguments; a call with none gives just the name.
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            return ObjectWrapper.wrap(call);
        }
        // Returns a new answering proxy for each such getter, so chains of delegate calls never
        // meet null.
        if (type.isInterface() && IInterface.class.isAssignableFrom(type)) return proxy(type, this::answer);
        // A proxy handler that returns null for a primitive return type throws
        // NullPointerException, so each primitive gets a boxed zero or false.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        // Any other reference type, including String, gets null.
        return null;
    }

    /**
     * Like InvocationHandler but declared to throw Exception, so references such as this::mapView
     * fit.
     */
    private interface Answer {
        Object call(Object self, Method method, Object[] args) throws Exception;
    }

    /**
     * Implements only the given interface, defined in that interface's class loader.
     */
    private <T> T proxy(Class<T> type, Answer answer) {
        InvocationHandler handler = (self, method, args) -> answer.call(self, method, args);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField looks only in owner, not in its superclasses. The null receiver works
        // because the field is static.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
