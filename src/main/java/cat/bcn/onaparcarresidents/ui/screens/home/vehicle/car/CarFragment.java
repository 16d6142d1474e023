/*
 * Shows the detail screen for one vehicle: its alias, plate, photo, ticket state, last parked
 * address, zone and a map. onCreate builds a CarCoordinator and reads the car id, and
 * onViewCreated asks the coordinator to load the car. The coordinator answers through the
 * Contract.View methods, such as setCarInfo, setZoneInfo, setAddressInfo and updateTicket, which
 * keep the dates, area and position in fields and pass them on to ControllerForMaps. The map is
 * inflated from a ViewStub only after the location controller reports it is connected and
 * fine-location permission is granted, and mapLoaded then draws the stored zone and car marker
 * again. Editing, buying a ticket and viewing history open other screens for a result, and
 * onActivityResult then reloads the car or asks the TriggerUpdateListener to close.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.location.ResolveLocation;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LocationVehicle;
import cat.bcn.onaparcarresidents.core.actions.zone.GetZone;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForZone;
import cat.bcn.onaparcarresidents.data.workers.WorkerForAddress;
import cat.bcn.onaparcarresidents.data.workers.WorkerForVehicle;
import cat.bcn.onaparcarresidents.ui.commons.ControllerForLocation;
import cat.bcn.onaparcarresidents.ui.commons.ControllerForMaps;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;
import cat.bcn.onaparcarresidents.ui.components.calendar.CalendarView;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertVehicle;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogMapInformation;
import cat.bcn.onaparcarresidents.ui.entities.Area;
import cat.bcn.onaparcarresidents.ui.entities.Car;
import cat.bcn.onaparcarresidents.ui.screens.buyticket.BuyTicketScreen;
import cat.bcn.onaparcarresidents.ui.screens.history.HistoryScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.VehicleFragment;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.NotifyRefreshListener;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.TriggerUpdateListener;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.edit.EditCarScreen;
import cat.bcn.onaparcarresidents.utils.Alarm;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForColors;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * It also acts as the View.OnClickListener that showMessage hands to alert dialogs, so the dialog
 * button can open location settings or ask for permission.
 */
public class CarFragment extends VehicleFragment implements Contract.View, NotifyRefreshListener,
		ControllerForMaps.NotifyMapEvent, ControllerForLocation.NotifyLocationEvent, View.OnClickListener {

	/**
	 * These tags let UtilsForFragments close a dialog that is already showing before a new one
	 * opens. DIALOG_OPTIONS is shared by the leave-app dialog and the parking-position dialog, so
	 * opening either one closes the other.
	 */
	private static final String DIALOG = "dialog";
	private static final String DIALOG_OPTIONS = "dialog_options";
	private static final String DIALOG_MAP_INFO = "dialog_fragment_info";

	/**
	 * Both locationConnected and onClick send this request code, and onRequestPermissionsResult
	 * reacts only to it.
	 */
	private static final int PERMISSIONS_REQUEST = 1;

	@BindView(R.id.container_map_info) FrameLayout containerInfo;
	@BindView(R.id.button_remember_position) Button buttonPosition;
	@BindView(R.id.open_direction) LinearLayout boxDirection;
	@BindView(R.id.button_buy_ticket) Button buttonTicket;
	@BindView(R.id.button_history) Button buttonHistory;
	@BindView(R.id.label_last_address) TextView labelLastAddress;
	@BindView(R.id.label_zone) TextView labelZone;
	@BindView(R.id.label_car_alias) TextView labelCarAlias;
	@BindView(R.id.label_car_plate) TextView labelCarPlate;
	@BindView(R.id.image_car) CircleImageView imageCar;
	/**
	 * The stub stays uninflated until setMapView runs. After it is inflated, getParent() returns
	 * null, and setMapView uses that to tell the first call from later ones.
	 */
	@BindView(R.id.view_stub) ViewStub stubMap;
	@BindView(R.id.button_edit) ImageButton buttonEdit;

	private Unbinder unbinder;
	private TriggerUpdateListener listener;

	private Contract.Coordinator coordinator;
	private ControllerForMaps controllerForMaps;
	private ControllerForLocation controllerForLocation;

	/**
	 * Saved state kept from onCreateView so it can be passed to mapView.onCreate later, because
	 * the map is created after the normal view callbacks have run.
	 */
	private Bundle state;
	/**
	 * Null until setMapView inflates the stub, which is why every lifecycle forward checks it
	 * first.
	 */
	private MapView mapView;

	/**
	 * A new dialog is made on each showDialogLoading call, and hideDialogLoading dismisses only
	 * the most recent one.
	 */
	private ProgressDialog progress;

	/**
	 * The ticket period, where null means there is no data. setCurrentTicket needs the purchase
	 * and finish dates, while openBuyTicket needs the start and finish dates.
	 */
	private Date datePurchase;
	private Date dateStart;
	private Date dateFinish;
	/**
	 * Read from the "id" argument, passed to every coordinator call and sent as the "id" extra to
	 * each screen this fragment opens.
	 */
	private Integer idCar;
	/**
	 * Taken from the SINGLE_CAR argument, so it is false when the one-argument factory was used,
	 * and passed on to the edit screen.
	 */
	private boolean dontHaveMoreCars = false;

	/**
	 * The last zone from setZoneInfo, kept so mapLoaded can draw it again.
	 */
	private Area area;
	/**
	 * Stays null until setCarInfo gets a position, and the navigation listener and mapLoaded both
	 * check it.
	 */
	private LatLng carPosition = null;

	private String carImage;

	/**
	 * Runs when the user confirms leaving the app. Locale.ENGLISH keeps a dot as the decimal
	 * separator, so %f writes six decimals such as 41.385064,2.173404 even on a device with a
	 * comma locale. The intent is tied to the Google Maps package and is started only if that
	 * activity resolves; otherwise the tap does nothing.
	 */
	private DialogBinaryOption.DialogListenerSingle openMaps = () -> {
		if (carPosition == null) {
			return;
		}

		String uri = String.format(Locale.ENGLISH, "google.navigation:q=%f,%f", carPosition.latitude, carPosition.longitude);
		PackageManager packageManager = getActivity().getPackageManager();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.setPackage("com.google.android.apps.maps");

		if (intent.resolveActivity(packageManager) != null) {
			startActivity(intent);
		}
	};

	/**
	 * Runs when the parking dialog is confirmed. It reads the map position again at that moment
	 * and stores it for this car through the coordinator.
	 */
	private DialogBinaryOption.DialogListenerSingle savePosition = () -> {
		Location location =  controllerForMaps.getCurrentPosition();
		coordinator.setPosition(idCar, location.getLatitude(), location.getLongitude());
	};

	/**
	 * Without a SINGLE_CAR entry, getBoolean in onCreate returns false.
	 */
	public static CarFragment newInstance(int id) {
		CarFragment fragment = new CarFragment();
		Bundle args = new Bundle();
		args.putInt("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	public static CarFragment newInstance(int id, boolean singleCar) {
		CarFragment fragment = new CarFragment();
		Bundle args = new Bundle();
		args.putInt("id", id);
		args.putBoolean(Key.SINGLE_CAR, singleCar);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The coordinator must be built before onViewCreated, onPause and onDestroy use it, and
		// building it here means it exists for all of them.
		setCoordinator();
		idCar = getArguments().getInt("id");
		dontHaveMoreCars = getArguments().getBoolean(Key.SINGLE_CAR);
	}

	@Override
	public void onResume() {
		// The map is resumed before super.onResume, and only if it was inflated.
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

		// Background coordinator work is stopped whenever the fragment leaves the foreground.
		if (coordinator != null) {
			coordinator.stopTasks();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The coordinator is also told in onDestroyView, so a normal teardown reaches
		// onViewDestroy from both callbacks.
		coordinator.onViewDestroy();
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
		// controllerForLocation is created in onViewCreated, which runs before onStart. It
		// connects and disconnects here, in step with visibility.
		controllerForLocation.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		controllerForLocation.disconnect();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car, container, false);

		unbinder = ButterKnife.bind(this, view);
		// Kept for setMapView, which may run long after this callback.
		state = savedInstanceState;

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The controllers are created here because they need the activity and this view as the
		// callback target. init must run before onStart calls connect.
		controllerForMaps = new ControllerForMaps(getActivity(), this);
		controllerForLocation = new ControllerForLocation(getActivity(), this);
		controllerForLocation.init();

		// The view is attached first so the coordinator's callbacks have a target. loadCar gets
		// true here and in update, but false after an edit.
		coordinator.onViewCreated(this);
		coordinator.loadCar(idCar, true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		coordinator.onViewDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}

		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// The edit screen's result codes decide between reloading the car and closing this
			// screen.
			case Request.VEHICLE_EDIT:
				// Result codes sent back by the edit screen: 10 updated, 20 deleted
				switch (resultCode) {
					case 10:
						updateCurrentCar();
						break;
					case 20:
						closeCurrentScreen();
						break;
				}
				break;

			// A ticket refresh happens only on RESULT_OK. HISTORY_TICKET results match no case and
			// are ignored.
			case Request.PAYMENT_TICKET:
				if (resultCode == Activity.RESULT_OK) {
					updateCurrentTicket();
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			// Only the first result is checked because only fine location is requested. If it is
			// denied, the map stays uninflated.
			case PERMISSIONS_REQUEST: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					setMapView();
				}
			}
		}
	}

	@Override
	public void notifyRefresh() {
		// An outside refresh uses refreshCar rather than loadCar.
		coordinator.refreshCar(idCar);
	}

	public void setListener(TriggerUpdateListener listener) {
		this.listener = listener;
	}

	private void setCoordinator() {
		// One session manager is shared by the coordinator, the vehicle repository and the vehicle
		// worker, so all of them work with the same session.
		ManagerSession manager = ManagerForSession.get(getActivity());
		RepositoryForZone repositoryZone= new RepositoryForZone();
		RepositoryForVehicle repositoryVehicle = new RepositoryForVehicle(manager);
		WorkerForVehicle workerVehicle = new WorkerForVehicle(manager, repositoryVehicle);
		WorkerForAddress workerForAddress = new WorkerForAddress();

		coordinator = new CarCoordinator(manager,
				new ErrorManager(getActivity()),
				new ResolveLocation(workerForAddress),
				new LocationVehicle(workerVehicle),
				new LoadVehicle(repositoryVehicle),
				new GetZone(repositoryZone));
	}

	/**
	 * The last location is asked for on every call, even when the map is already set up; only the
	 * inflation is skipped. mapView.onCreate and onResume are called here directly because the
	 * fragment may already be resumed when permission arrives.
	 */
	private void setMapView() {
		controllerForLocation.getLastLocation();
		if (controllerForMaps.hasBeenSetup()) {
			return;
		}

		if (stubMap.getParent() != null) {
			View inflated = stubMap.inflate();
			mapView = (MapView) inflated.findViewById(R.id.map_view);
		} else {
			stubMap.setVisibility(View.VISIBLE);
		}

		mapView.setClickable(true);
		mapView.onCreate(state);
		mapView.onResume();

		controllerForMaps.init(mapView);
	}

	/**
	 * A ticket view is built only when both the purchase and finish dates exist. The icon turns
	 * orange once today is on or after the notification day that Utils computes from those two
	 * dates, and stays green before that. The container is cleared each time, so repeated calls
	 * replace the old view instead of stacking views.
	 */
	private void setCurrentTicket() {
		if (datePurchase != null && dateFinish != null) {
			View view = View.inflate(getActivity(), R.layout.view_has_ticket, null);
			ImageView stateTicket = (ImageView) view.findViewById(R.id.icon_state_ticket);
			TextView expirationDate = (TextView) view.findViewById(R.id.label_expiration_date);

			Calendar currentDate = Calendar.getInstance();
			Calendar dayToNotify = Utils.getNotificationDayFor(datePurchase, dateFinish);

			if (Utils.equalOrAfter(currentDate, dayToNotify)) {
				stateTicket.setImageResource(R.drawable.icon_dot_orange);
			} else {
				stateTicket.setImageResource(R.drawable.icon_dot_green);
			}

			// The finish date uses the short date format of the device locale.
			expirationDate.setText(getString(R.string.expiration_date_single_line,
					DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(dateFinish)));

			containerInfo.removeAllViews();
			containerInfo.addView(view);
			buttonTicket.setText(R.string.expand_ticket);
		} else {
			View view = View.inflate(getActivity(), R.layout.view_no_payment, null);
			containerInfo.removeAllViews();
			containerInfo.addView(view);
			buttonTicket.setText(R.string.buy_ticket);
		}
	}

	private void closeCurrentScreen() {
		if (listener != null) {
			listener.shouldClose();
		}
	}

	/**
	 * After an edit, the parent listener is told first, then the car is reloaded with false.
	 */
	private void updateCurrentCar() {
		if (listener != null) {
			listener.shouldTriggerUpdate();
		}
		coordinator.loadCar(idCar, false);
	}

	/**
	 * After a payment, the car is refreshed rather than fully reloaded.
	 */
	private void updateCurrentTicket() {
		if (listener != null) {
			listener.shouldTriggerUpdate();
		}
		coordinator.refreshCar(idCar);
	}

	@OnClick(R.id.center_zone)
	public void centerZone() {
		controllerForMaps.centerToZone();
	}

	@OnClick(R.id.open_map_info)
	public void openDialogMap() {
		FragmentManager manager = getChildFragmentManager();
		UtilsForFragments.closeDialogIfOpened(manager, DIALOG_MAP_INFO);

		DialogMapInformation dialog = DialogMapInformation.newInstance();
		dialog.show(manager, DIALOG_MAP_INFO);
	}

	@OnClick(R.id.button_buy_ticket)
	public void buyTicket() {
		// BuyTicketScreen is not opened here. The coordinator gets fresh car data, and
		// openBuyTicket, a view callback, is what launches the screen.
		coordinator.refreshCarToBuyTicket(idCar);
	}

	@OnClick(R.id.button_remember_position)
	public void rememberPosition() {
		// With a known position, the address is resolved so the parking dialog can show it.
		// Otherwise the checks run in order: if GPS is off, or permission is missing, the message
		// gets this fragment as its listener so onClick can act; any other failure gets a message
		// with no action.
		Location location = controllerForMaps.getCurrentPosition();

		if (location != null) {
			coordinator.getCurrentAddress(location.getLatitude(), location.getLongitude(), getLanguage(), getString(R.string.maps_key));
		} else if (!isLocationEnabled()) {
			showMessage(getString(R.string.error_location_not_enabled), this);
		} else if (!hasPermissionForLocation()) {
			showMessage(getString(R.string.error_location_not_enabled), this);
		} else {
			showMessage(getString(R.string.error_location_unavailable), null);
		}
	}

	@OnClick(R.id.button_history)
	public void history() {
		Intent intent = new Intent(getActivity(), HistoryScreen.class);
		intent.putExtra("id", idCar);

		// HISTORY_TICKET results are not handled in onActivityResult.
		startActivityForResult(intent, Request.HISTORY_TICKET);
	}

	@OnClick(R.id.button_edit)
	public void editCar() {
		Intent intent = new Intent(getActivity(), EditCarScreen.class);
		intent.putExtra("id", idCar);
		intent.putExtra(Key.SINGLE_CAR, dontHaveMoreCars);

		startActivityForResult(intent, Request.VEHICLE_EDIT);
	}

	@OnClick(R.id.open_maps)
	public void openMaps() {
		FragmentManager manager = getChildFragmentManager();
		UtilsForFragments.closeDialogIfOpened(manager, DIALOG_OPTIONS);

		// The dialog cannot be cancelled, so the user has to answer it, and only confirming starts
		// navigation.
		DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_leave_app);
		dialog.setCancelable(false);
		dialog.setListenerSingle(openMaps);
		dialog.show(manager, DIALOG_OPTIONS);
	}

	@Override
	public void locationConnected() {
		// When permission is missing, the map is set up later by onRequestPermissionsResult once
		// permission is granted.
		if (!hasPermissionForLocation()) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSIONS_REQUEST);
		} else {
			setMapView();
		}
	}

	@Override
	public void locationUpdate(Location location) {
		controllerForMaps.setCurrentLocation(location);
	}

	@Override
	public void mapLoaded() {
		if (area != null) {
			// The area colour string is parsed for the border. The fill comes from passing it with
			// factor 0.4 to UtilsForColors.adjustAlpha.
			int borderColor = Color.parseColor(area.getColor());
			int fillColor = UtilsForColors.adjustAlpha(borderColor, 0.4f);
			controllerForMaps.setCurrentZone(area.getPoints(), area.getCenter(), fillColor, borderColor, area.getName());
		}

		if (carPosition != null) {
			controllerForMaps.setCurrentCar(carPosition, carImage);
		}
	}

	private boolean hasPermissionForLocation() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	private boolean isLocationEnabled() {
		// Only the GPS provider is checked, so network location alone counts as disabled.
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@Override
	public void showDialogLoading() {
		// The dialog cannot be cancelled, so it stays until the coordinator calls
		// hideDialogLoading.
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.loading));
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	public void hideDialogLoading() {
		if (progress != null) {
			progress.dismiss();
		}
	}

	@Override
	public void showMessage(String message, @Nullable View.OnClickListener listener) {
		FragmentManager fm = getChildFragmentManager();
		// A null listener gives a dialog whose button takes no further action.
		DialogAlertVehicle dialogAlertDetail = DialogAlertVehicle.newInstance (message, listener);
		dialogAlertDetail.show(fm, DIALOG);
	}

	@Override
	public void setAddressInfo(String address) {
		// The address box stays hidden until the first address arrives.
		boxDirection.setVisibility(View.VISIBLE);
		labelLastAddress.setText(address);
	}

	@Override
	public void setZoneInfo(Area area) {
		// Stored before drawing so mapLoaded can draw it again if the map reloads.
		this.area = area;
		labelZone.setText(getString(R.string.zone, area.getName()));

		int borderColor = Color.parseColor(area.getColor());
		int fillColor = UtilsForColors.adjustAlpha(borderColor, 0.4f);
		controllerForMaps.setCurrentZone(area.getPoints(), area.getCenter(), fillColor, borderColor, area.getName());
	}

	@Override
	public void setCarInfo(Car car) {
		// Dates may be null, and setCurrentTicket then shows the no-payment view.
		datePurchase = car.getDatePurchase();
		dateStart = car.getDateStart();
		dateFinish = car.getDateEnd();

		setCurrentTicket();

		if (car.getImage() != null) {
			addImage(car.getImage());
		}

		labelCarAlias.setText(car.getAlias());
		labelCarPlate.setText(car.getPlate());

		// A disabled car gets its ticket and position buttons disabled and dimmed to alpha 0.25.
		if (!car.isEnabled()) {
			buttonTicket.setEnabled(false);
			buttonPosition.setEnabled(false);
			buttonTicket.setAlpha(0.25f);
			buttonPosition.setAlpha(0.25f);
		}

		// The position is stored for mapLoaded and navigation, then shown as a marker, and its
		// street address is resolved with the device language and maps key.
		if (car.getPosition() != null) {
			carPosition = car.getPosition();
			carImage = car.getImage();
			controllerForMaps.setCurrentCar(carPosition, carImage);
			coordinator.resolveLocation(carPosition.latitude, carPosition.longitude, getLanguage(), getString(R.string.maps_key));
		}

		// loadCallback is told last, after every field and view has been filled.
		if (loadCallback != null) {
			loadCallback.onLoadFinished();
		}
	}

	@Override
	public void updateTicket(Date ticketPurchase, Date ticketDateStart, Date ticketDateFinish) {
		datePurchase = ticketPurchase;
		dateStart = ticketDateStart;
		dateFinish = ticketDateFinish;

		setCurrentTicket();
	}

	@Override
	public void createAlarm(Vehicle car) {
		// The method returns early only when both the end date and the purchase date are null.
		if (car.getTicketDateEnd() == null && car.getTicketPurchase() == null) {
			return;
		}

		Calendar dayToNotify = Utils.getNotificationDayFor(car.getTicketPurchase(), car.getTicketDateEnd());
		// If the notification day is today, no alarm is set. Otherwise any alarm for this car id
		// is cancelled before a new one is set, so one car never has two alarms.
		if (!DateUtils.isToday(dayToNotify.getTimeInMillis())) {
			Alarm.cancel(getActivity(), car.getIdCar());
			Alarm.set(getActivity(), car, dayToNotify);
		}
	}

	@Override
	public void openBuyTicket() {
		Intent intent = new Intent(getActivity(), BuyTicketScreen.class);
		intent.putExtra("id", idCar);

		// Calendar mode: EXPANSION when a ticket period already exists, NORMAL otherwise
		boolean hasAvailableTicket = (dateStart != null) & (dateFinish != null);
		if (hasAvailableTicket) {
			intent.putExtra("calendar_mode", CalendarView.EXPANSION);
			intent.putExtra("date_finish", dateFinish.getTime());
			intent.putExtra("date_start", dateStart.getTime());
		} else {
			intent.putExtra("calendar_mode", CalendarView.NORMAL);
		}

		// The result comes back under PAYMENT_TICKET and causes a refresh only on RESULT_OK.
		startActivityForResult(intent, Request.PAYMENT_TICKET);
	}

	@Override
	public void openDialogParking(String position) {
		// Returns when the fragment is not attached, because getChildFragmentManager and getString
		// need a host.
		if (!isAdded()) {
			return;
		}

		FragmentManager manager = getChildFragmentManager();
		UtilsForFragments.closeDialogIfOpened(manager, DIALOG_OPTIONS);

		DialogBinaryOption dialog = DialogBinaryOption.newInstance(getString(R.string.dialog_position, position));
		// The confirm action is savePosition, which reads the map position again instead of using
		// the address shown.
		dialog.setListenerSingle(savePosition);
		dialog.setCancelable(false);
		dialog.show(manager, DIALOG_OPTIONS);
	}

	private void addImage(String imagePath) {
		// A gray placeholder shows while the image loads and after a failure, and onError sets it
		// again explicitly.
		Picasso.with(getActivity()).load(imagePath)
				.error(R.drawable.placeholder_image_gray)
				.placeholder(R.drawable.placeholder_image_gray)
				.into(imageCar, new Callback() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onError() {
						imageCar.setImageResource(R.drawable.placeholder_image_gray);
					}
				});
	}

	@Override
	protected void update() {
		// The reload triggered by VehicleFragment uses the same true flag as the first load.
		coordinator.loadCar(idCar, true);
	}

	@Override
	protected String getSectionName() {
		return "Vehicle-Detail";
	}

	@Override
	public void onClick(View v) {
		// Only the alert dialog button is handled. With GPS off it opens location settings;
		// otherwise it asks for permission, and the answer arrives in onRequestPermissionsResult.
		if (v.getId() == R.id.button_dialog) {
			if (!isLocationEnabled()) {
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			} else {
				requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSIONS_REQUEST);
			}
		}
	}

	/**
	 * Request codes for the screens opened for a result, each distinct so onActivityResult can
	 * tell them apart.
	 */
	private class Request {
		private static final int VEHICLE_EDIT = 200;
		private static final int PAYMENT_TICKET = 100;
		private static final int HISTORY_TICKET = 300;
	}

	/**
	 * Key shared by the factory arguments and the edit screen extra.
	 */
	public class Key {
		public static final String SINGLE_CAR = "single_car";
	}
}
