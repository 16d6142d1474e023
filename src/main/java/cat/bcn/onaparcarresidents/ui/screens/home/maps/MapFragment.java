/*
 * Hosts the map screen: it builds a MapCoordinator by hand, forwards lifecycle events to the
 * embedded MapView, and reacts to callbacks from the location and map controllers. Startup is a
 * chain: onViewCreated creates both controllers and the map view, the location controller reports
 * locationConnected, a permission check then leads to setMapView, and once the map reports
 * mapLoaded the coordinator is asked for cars and zones, which come back through setCarInfo and
 * setZoneInfo. The coordinator is created in onCreate and released in onDestroy, so it outlives
 * each view instance.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.maps;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicles;
import cat.bcn.onaparcarresidents.core.actions.zone.GetZones;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForZone;
import cat.bcn.onaparcarresidents.ui.commons.ControllerForLocation;
import cat.bcn.onaparcarresidents.ui.commons.ControllerForMaps;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.entities.Area;
import cat.bcn.onaparcarresidents.ui.entities.Car;
import cat.bcn.onaparcarresidents.ui.screens.home.base.BaseFragment;
import cat.bcn.onaparcarresidents.utils.UtilsForColors;

import com.google.android.gms.maps.MapView;

public class MapFragment extends BaseFragment implements
        Contract.View, ControllerForMaps.NotifyMapEvent, ControllerForLocation.NotifyLocationEvent {

    /**
     * CONSTRUCTOR
     */
    public MapFragment() {
        // Required empty public constructor
    }

    public static MapFragment newInstance() {
        final MapFragment fragment = new MapFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * CONSTANTS
     */
    private static final int PERMISSIONS_REQUEST = 1;

    /**
     * ATTRIBUTES
     */
    private ControllerForLocation controllerForLocation;
    private ControllerForMaps controllerForMaps;
    private Contract.Coordinator coordinator;

    private Unbinder unbinder;
    /**
     * Null until onViewCreated looks it up, which is why each lifecycle forward checks it first.
     */
    @Nullable
    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Log.d("AppLog", "DATA");
        }
        setCoordinator();
    }

    @Override
    public void onResume() {
        // The MapView must receive the host's lifecycle events; resume is forwarded before super
        // here, while pause is forwarded after super in onPause.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The coordinator is released on fragment destruction, not in onDestroyView.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // controllerForLocation is created in onViewCreated, which runs before onStart, so it
        // exists here.
        controllerForLocation.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        controllerForLocation.disconnect();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Tasks to setup views in MapView
        super.onViewCreated(view, savedInstanceState);

        // Init map controllers
        controllerForMaps = new ControllerForMaps(getActivity(), this);
        // Both controllers report back to this fragment through NotifyMapEvent and
        // NotifyLocationEvent.
        controllerForLocation = new ControllerForLocation(getActivity(), this);
        controllerForLocation.init();

        // Init views and map
        mapView = (MapView) view.findViewById(R.id.view_stub);
        mapView.setClickable(true);
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        // The coordinator gets its view only after the map view and controllers are ready.
        coordinator.onViewCreated(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        /*
         *  CHECKING PERMISSIONS for ACCESS_FINE_LOCATION application
         *  */
        if (requestCode == PERMISSIONS_REQUEST
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked, matching the single permission asked for in
            // hasPermissionForLocation; a denial or an empty result leaves the map uninitialised.
            setMapView();
        }
    }

    /**
     * PRIVATE
     */
    private void setCoordinator() {

        // Dependencies are built here by hand; one session feeds both the vehicle repository and
        // the coordinator.
        final ManagerSession managerSession = ManagerForSession.get(getActivity());
        final RepositoryForZone repositoryForZone = new RepositoryForZone();
        final RepositoryForVehicle repositoryForVehicle = new RepositoryForVehicle(managerSession);
        final ErrorManager messageManager = new ErrorManager(getActivity());


        final LoadVehicles loadVehicles = new LoadVehicles(repositoryForVehicle);
        final GetZones getZones = new GetZones(repositoryForZone);
        coordinator = new MapCoordinator(managerSession, messageManager, loadVehicles, getZones);

    }

    /**
     * Asks for the last location on every call but initialises the map only once; hasBeenSetup
     * blocks a second init when both locationConnected and a permission grant lead here.
     */
    private void setMapView() {
        controllerForLocation.getLastLocation();
        if (controllerForMaps.hasBeenSetup()) return;
        controllerForMaps.init(mapView);
    }

    /**
     * LocationListener
     */

    @Override
    public void locationConnected() {
        // Without permission this returns after asking for it; setMapView then runs from
        // onRequestPermissionsResult if the user grants it.
        if (!hasPermissionForLocation()) return;
        setMapView();
    }

    @Override
    public void locationUpdate(Location location) {
        controllerForMaps.setCurrentLocation(location);
    }

    /**
     * MapListener
     */

    @Override
    public void mapLoaded() {
        // Cars and zones are requested only after the map reports it has loaded, so what the
        // coordinator pushes has a map to draw on.
        controllerForMaps.centerToBCN();
        coordinator.loadCars();
        coordinator.loadZones();
    }

    /**
     * MapView
     */

    private boolean hasPermissionForLocation() {
        // Has a side effect: when permission is missing it starts the system request and returns
        // false, so it is not a pure query.
        if (ContextCompat.checkSelfPermission(
                getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions(
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST);
            return false;
        }
    }

    @Override
    public void setZoneInfo(Area area) {

        // The parsed color is passed as is, together with a copy adjusted by adjustAlpha with
        // factor 0.4f; Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse.
        final int baseColor = Color.parseColor(area.getColor());
        final int fillColor = UtilsForColors.adjustAlpha(baseColor, 0.4f);
        controllerForMaps.addZone(
                area.getPoints(),
                area.getCenter(),
                fillColor,
                baseColor,
                area.getName());

    }

    @Override
    public void setCarInfo(Car car) {
        // Cars with no position are skipped and never reach addCar.
        if (car.getPosition() == null) return;
        controllerForMaps.addCar(car.getPosition(), car.getImage());
    }

    @Override
    protected String getSectionName() {
        return "Map";
    }

}
