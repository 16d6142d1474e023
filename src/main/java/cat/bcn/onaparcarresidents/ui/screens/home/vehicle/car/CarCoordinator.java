/*
 * Mediates between a car screen view and four use-case actions: it builds parameters from the
 * caller's arguments, runs an action, and pushes mapped results or errors back to the view. The
 * view is attached in onViewCreated and released in onViewDestroy, which first disposes every
 * action. Several entry points return early while no view is attached. Storing a position chains
 * into loadCar, and loadCar can chain into loadZone, so one call may update car info, zone and
 * message on the view. Failures from every action are routed to createErrorMessage.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.location.ResolveLocation;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LocationVehicle;
import cat.bcn.onaparcarresidents.core.actions.zone.GetZone;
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

class CarCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

  private final ResolveLocation resolveLocation;
  private final LocationVehicle locationVehicle;
  private final LoadVehicle loadVehicle;
  private final GetZone getZone;

  CarCoordinator(ManagerSession session, BaseError baseError,
      ResolveLocation resolveLocation,
      LocationVehicle locationVehicle,
      LoadVehicle loadVehicle, GetZone getVehicleZone) {

    super(baseError, session);

    this.resolveLocation = resolveLocation;
    this.locationVehicle = locationVehicle;
    this.loadVehicle = loadVehicle;
    this.getZone = getVehicleZone;
  }

  /**
   * The view field is inherited from MainCoordinator and is only set here.
   */
  @Override public void onViewCreated(Contract.View view) {
    this.view = view;
  }

  @Override public void onViewDestroy() {

    disposeActions();
    view = null;
  }

  /**
   * Only hides the loading dialog; running actions are not disposed here, unlike onViewDestroy.
   */
  @Override public void stopTasks() {
    if (view != null) {
      view.hideDialogLoading();
    }
  }

  /**
   * Stores the car's new coordinates, then reloads the car with shouldLoadZone false, so car info
   * and any message are refreshed but the zone is not.
   */
  @Override public void setPosition(int idCar, double lat, double lng) {

    if (view == null) return;

    view.showDialogLoading();

    final LocationVehicle.Params params = LocationVehicle.Params.create(idCar, lat, lng);
    locationVehicle.execute(params, new CallbacksForTask() {

      @Override public void onComplete() {

        view.hideDialogLoading();
        loadCar(idCar, false);
      }

      @Override public void onError(Throwable error) {

        view.hideDialogLoading();
        createErrorMessage(error);
      }
    });
  }

  /**
   * Turns coordinates and street parts into an address string and shows it as address info, with
   * no loading dialog and no early return when no view is attached.
   */
  @Override public void resolveLocation(double lat, double lng, String street, String streetNumber) {

    final ResolveLocation.Params params =
        ResolveLocation.Params.create(lat, lng, street, streetNumber);
    resolveLocation.execute(params, new CallbacksForAction<String>() {

      @Override public void onSuccess(String result) {
        view.setAddressInfo(result);
      }

      @Override public void onError(Throwable error) {
        createErrorMessage(error);
      }
    });
  }

  /**
   * Runs the same lookup as resolveLocation, but behind a loading dialog, and uses the result to
   * open the parking dialog instead of filling address info.
   */
  @Override public void getCurrentAddress(double lat, double lng, String street,
      String streetNumber) {

    if (view == null) return;

    view.showDialogLoading();

    final ResolveLocation.Params params =
        ResolveLocation.Params.create(lat, lng, street, streetNumber);
    resolveLocation.execute(params, new CallbacksForAction<String>() {

      @Override public void onSuccess(String result) {

        // If the view was detached while the lookup ran, the result or error is dropped.
        if (view != null) {
          // An empty address only closes the loading dialog, and no parking dialog opens.
          if (!result.isEmpty()) view.openDialogParking(result);
          view.hideDialogLoading();
        }
      }

      @Override public void onError(Throwable error) {

        if (view != null) {
          createErrorMessage(error);
          view.hideDialogLoading();
        }
      }
    });
  }

  /**
   * Loads the vehicle with the second parameter false, whereas both refresh methods pass true.
   */
  @Override public void loadCar(int idCar, boolean shouldLoadZone) {

    final LoadVehicle.Params params = LoadVehicle.Params.create(idCar, false);
    loadVehicle.execute(params, new CallbacksForAction<Vehicle>() {

      @Override public void onSuccess(Vehicle result) {

        // The zone request is started first; car info and the message check follow in the same
        // callback.
        if (shouldLoadZone) loadZone(result.getIdZone());
        updateCar(result);
        checkNotifications(result);
      }

      @Override public void onError(Throwable error) {
        createErrorMessage(error);
      }
    });
  }

  /**
   * Shows the vehicle's message only when it is non-null, passing null as the second argument.
   */
  private void checkNotifications(Vehicle vehicle) {

    if (vehicle.getMessage() != null) {
      view.showMessage(vehicle.getMessage(), null);
    }
  }

  /**
   * Reloads with the second parameter true and, unlike loadCar, updates only the ticket purchase
   * and its start and end dates, then passes the whole vehicle to createAlarm.
   */
  @Override public void refreshCar(int idCar) {

    if (view == null) return;

    view.showDialogLoading();

    final LoadVehicle.Params params = LoadVehicle.Params.create(idCar, true);
    loadVehicle.execute(params, new CallbacksForAction<Vehicle>() {

      @Override public void onSuccess(Vehicle result) {

        view.hideDialogLoading();
        view.updateTicket(result.getTicketPurchase(), result.getTicketDateStart(),
            result.getTicketDateEnd());
        view.createAlarm(result);
      }

      @Override public void onError(Throwable error) {

        view.hideDialogLoading();
        createErrorMessage(error);
      }
    });
  }

  /**
   * Same as refreshCar, except that the buy-ticket screen is opened last, after the ticket and
   * alarm have been updated from the fresh vehicle.
   */
  @Override public void refreshCarToBuyTicket(int idCar) {

    if (view == null) return;

    view.showDialogLoading();

    final LoadVehicle.Params params = LoadVehicle.Params.create(idCar, true);
    loadVehicle.execute(params, new CallbacksForAction<Vehicle>() {

      @Override public void onSuccess(Vehicle result) {

        view.hideDialogLoading();
        view.updateTicket(result.getTicketPurchase(), result.getTicketDateStart(),
            result.getTicketDateEnd());
        view.createAlarm(result);
        view.openBuyTicket();
      }

      @Override public void onError(Throwable error) {

        view.hideDialogLoading();
        createErrorMessage(error);
      }
    });
  }

  /**
   * Fetches the zone by id and hands it to updateZone for mapping.
   */
  private void loadZone(int idZone) {

    final GetZone.Params params = GetZone.Params.create(idZone);
    getZone.execute(params, new CallbacksForAction<Zone>() {

      @Override public void onSuccess(Zone result) {
        updateZone(result);
      }

      @Override public void onError(Throwable error) {
        createErrorMessage(error);
      }
    });
  }

  /**
   * Disposes all four actions injected through the constructor.
   */
  private void disposeActions() {

    resolveLocation.dispose();
    locationVehicle.dispose();
    loadVehicle.dispose();
    getZone.dispose();
  }

  /**
   * One MapperForPoint converts both the centre and the boundary list to LatLng; colour and name
   * are set on the Area after it is built.
   */
  private void updateZone(Zone zone) {

    BaseMapper<Point, LatLng> mapperPoint = new MapperForPoint();
    LatLng center = mapperPoint.transform(zone.getCenter());
    List<LatLng> points = mapperPoint.transform(zone.getPoints());

    Area area = new Area(center, points);
    area.setColor(zone.getColor());
    area.setName(zone.getName());

    view.setZoneInfo(area);
  }

  /**
   * Maps the domain Vehicle to the UI Car model before handing it to the view.
   */
  private void updateCar(Vehicle vehicle) {

    Car car = new MapperForCar().transform(vehicle);
    view.setCarInfo(car);
  }
}
