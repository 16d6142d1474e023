/*
 * Fetches vehicles and zones through two injected actions, maps the core entities into map-ready
 * UI objects, and pushes each one to the attached view separately. The view reference is set by
 * onViewCreated and cleared by onViewDestroy, which also disposes both actions, so loads belong
 * between those two calls. Failures from either action go to the error handling inherited through
 * createErrorMessage.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.maps;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicles;
import cat.bcn.onaparcarresidents.core.actions.zone.GetZones;
import cat.bcn.onaparcarresidents.core.entities.Point;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.entities.Zone;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.Area;
import cat.bcn.onaparcarresidents.ui.entities.Car;
import cat.bcn.onaparcarresidents.ui.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.ui.entities.mapper.MapperForCar;
import cat.bcn.onaparcarresidents.ui.entities.mapper.MapperForPoint;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class MapCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final LoadVehicles loadVehicles;
    private final GetZones getZones;

    MapCoordinator(ManagerSession managerSession,
                   BaseError errorMessage,
                   LoadVehicles loadVehicles,
                   GetZones getZones) {
        super(errorMessage, managerSession);
        this.getZones = getZones;
        this.loadVehicles = loadVehicles;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Called from the fragment's onDestroy; both actions are released here together with the
        // view reference.
        loadVehicles.dispose();
        getZones.dispose();
        view = null;
    }

    @Override
    public void loadCars() {

        final LoadVehicles.Params params = LoadVehicles.Params.create(false);
        // On success the vehicles go to createListCars; on error only createErrorMessage runs, so
        // the view receives no cars at all.
        loadVehicles.execute(params, new CallbacksForAction<List<Vehicle>>() {
            @Override
            public void onSuccess(List<Vehicle> vehicles) {
                createListCars(vehicles);
            }

            @Override
            public void onError(Throwable exception) {
                createErrorMessage(exception);
            }
        });

    }

    /**
     * Converts the whole vehicle list in one mapper pass, then calls setCarInfo once per car, so
     * the view adds markers one by one; an empty list makes no view calls. Cars without a position
     * are still passed on, and the view filters them out.
     */
    private void createListCars(List<Vehicle> list) {

        final MapperForCar mapperForCar = new MapperForCar();
        final List<Car> cars = mapperForCar.transform(list);

        for (Car car : cars) {
            view.setCarInfo(car);
        }

    }

    @Override
    public void loadZones() {

        final GetZones.Params params = GetZones.Params.create(false);
        getZones.execute(params, new CallbacksForAction<List<Zone>>() {
            @Override
            public void onSuccess(List<Zone> zones) {
                createListZones(zones);
            }

            @Override
            public void onError(Throwable exception) {
                createErrorMessage(exception);
            }
        });

    }

    /**
     * Builds one Area per zone: the center and the outline points go through the same point mapper
     * into LatLng values, then color and name are copied across. Each area goes to setZoneInfo as
     * soon as it is built, so a list of three zones makes three separate view calls.
     */
    private void createListZones(List<Zone> list) {

        final BaseMapper<Point, LatLng> mapperForPoint = new MapperForPoint();

        for (final Zone item : list) {

            final LatLng center = mapperForPoint.transform(item.getCenter());
            final List<LatLng> list1 = mapperForPoint.transform(item.getPoints());
            final Area result = new Area(center, list1);
            result.setColor(item.getColor());
            result.setName(item.getName());
            view.setZoneInfo(result);

        }

    }

}
