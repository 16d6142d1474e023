/*
 * Form screen for registering a vehicle: the user types an alias and a plate and can add a picture
 * taken with the camera or picked from the gallery. Either source is cropped with UCrop to a 16:9
 * JPEG, whose file path is kept in pathImage and turned into Base64 when Accept is tapped. The
 * alias, plate and image string go to AddCarCoordinator, which drives the progress dialog and, on
 * success, calls vehicleCreated to return RESULT_OK. The camera's output path is kept in the saved
 * instance state, since the capture result may reach a recreated instance.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.add;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.vehicle.AddVehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForVehicle;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;
import cat.bcn.onaparcarresidents.utils.UtilsForImage;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddCarScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView screenTitle;
    @BindView(R.id.main_container)
    CoordinatorLayout container;
    @BindView(R.id.image_car)
    ImageView imageCar;
    @BindView(R.id.button_image)
    ImageButton buttonCarImage;
    @BindView(R.id.input_car_alias)
    TextView inputCarAlias;
    @BindView(R.id.input_car_plate)
    TextView inputCarPlate;
    @BindView(R.id.placeholder_image)
    LinearLayout placeholderCar;
    @BindView(R.id.button_accept)
    Button buttonAccept;

    private static final String DIALOG_PHOTO = "dialog_photo";
    private static final String STATE_PHOTO_PATH = "state_photo_path";
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 32;
    private static final int REQUEST_SELECT_PICTURE = 16;
    private static final String PHOTO_EXTENSION = ".jpg";
    /**
     * Request code matched in onRequestPermissionsResult for the storage read permission.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1000;

    private Contract.Coordinator coordinator;
    /**
     * The file: URI string of the file the camera writes to; it is set in createImageFile and read
     * when the capture result arrives.
     */
    private String currentPhotoPath;
    /**
     * Filesystem path of the latest cropped image; it stays null until a crop succeeds.
     */
    private String pathImage;

    private ProgressDialog progress;
    /**
     * Maps the choice dialog's index: 0 opens the camera and 1 the gallery; any other index does
     * nothing.
     */
    private final DialogSingleChoiceSelector.DialogListener dialogListenerPhoto = option -> {
        switch (option) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        sendEvent("Vehicle-Add");
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending AddVehicle task and detaches this view before the activity is torn
        // down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, currentPhotoPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so a capture result delivered to a recreated activity
        // still knows where the photo was written.
        if (savedInstanceState != null) currentPhotoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_add_car);
        ButterKnife.bind(this);
        setHeader();
        setInputFilter();
        // The coordinator must exist before onViewCreated attaches this activity as its view.
        setCoordinator();
        coordinator.onViewCreated(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // Only the first result is checked, since one permission is requested; granting it
                // reopens the gallery that was stopped when the request was sent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery returns a content URI in the intent, while the camera wrote to the file
        // given in EXTRA_OUTPUT, so its URI is parsed from currentPhotoPath instead; both go to
        // the cropper.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK) {
            final Uri uri = data.getData();
            if (uri != null) {
                startCropActivity(uri);
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            final Uri uri = Uri.parse(currentPhotoPath);
            if (uri != null) {
                startCropActivity(uri);
            }
        }

        // Checked apart from the branches above because the cropper's result comes in its own
        // onActivityResult call; it shows the image, keeps its path for upload and swaps the
        // placeholder for the edit button.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                imageCar.setImageURI(resultUri);
                pathImage = resultUri.getPath();
                setImageHeader();
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void vehicleCreated() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is built on each call, and hideProgressDialog dismisses the one built last.
        progress = new ProgressDialog(AddCarScreen.this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        progress.dismiss();
    }

    /**
     * Builds the session manager, repository, worker and AddVehicle task by hand, each from the
     * one before, then gives the task and an ErrorManager bound to this screen to the coordinator.
     */
    private void setCoordinator() {
        ManagerSession manager = ManagerForSession.get(AddCarScreen.this);
        RepositoryForVehicle repository = new RepositoryForVehicle(manager);
        WorkerForVehicle worker = new WorkerForVehicle(manager, repository);
        AddVehicle addCar = new AddVehicle(worker);
        coordinator = new AddCarCoordinator(manager, new ErrorManager(this), addCar);
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_add_car);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Plate input is capped at 10 characters, turned to upper case, and then passed through the
     * filter from Utils.getFilter.
     */
    private void setInputFilter() {
        inputCarPlate.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(10),
            new InputFilter.AllCaps(),
            Utils.getFilter()
        });
    }

    private void setImageHeader() {
        placeholderCar.setVisibility(View.GONE);
        buttonCarImage.setImageResource(R.drawable.button_edit_green);
    }

    @OnClick({ R.id.image_car, R.id.button_image })
    public void updateAvatar() {
        Utils.hideKeyboard(this);

        FragmentManager fm = getSupportFragmentManager();
        // Any open photo dialog is closed before a new one is shown under the same tag, so
        // repeated taps do not stack dialogs.
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_PHOTO);
        DialogSingleChoiceSelector dialog = DialogSingleChoiceSelector.newInstance(R.string.select_option,
            getResources().getStringArray(R.array.take_photo));
        dialog.setListener(dialogListenerPhoto);
        dialog.show(fm, DIALOG_PHOTO);
    }

    @OnClick(R.id.button_accept)
    public void createCar() {
        String alias = inputCarAlias.getText().toString();
        String plate = inputCarPlate.getText().toString();
        // The image is encoded here, before checkInputs looks at alias and plate; pathImage is
        // still null if no crop has finished.
        String base64VehicleImage = UtilsForImage.convertToBase64(pathImage);

        coordinator.checkInputs(alias, plate, base64VehicleImage);
    }

    private void startCropActivity(Uri sourceUri) {
        try {
            // The crop output goes to a new temp file in the app cache, so each crop gets its own
            // file name.
            File destinationUri = File.createTempFile("cropped", PHOTO_EXTENSION, getCacheDir());
            UCrop.Options options = new UCrop.Options();
            options.setToolbarTitle(getString(R.string.crop));
            options.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.gray));
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.gray));
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // Output is JPEG at quality 65, at most 1280x720 and fixed to 16:9; start(this) sends
            // the result back to onActivityResult under UCrop.REQUEST_CROP.
            options.setCompressionQuality(65);
            UCrop.of(sourceUri, Uri.fromFile(destinationUri))
                .withOptions(options)
                .withMaxResultSize(1280, 720)
                .withAspectRatio(16, 9)
                .start(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no installed app can handle the capture intent; if the file can't be
        // created, the error is only printed and the camera is not opened.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The camera app gets a URI for the file from Utils.provideURI plus read
                // permission on it; currentPhotoPath was already set by createImageFile.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.provideURI(getApplicationContext(), photoFile));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void openGallery() {
        // Without the read permission this only sends the request and returns; the gallery opens
        // from onRequestPermissionsResult once the permission is granted.
        if (!permissionHasBeenGranted()) {
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)),
            REQUEST_SELECT_PICTURE);
    }

    private File createImageFile() throws IOException {
        // The prefix is photo_ followed by the current local time in yyyyMMdd-HHmmss form, and
        // createTempFile adds a unique part before the .jpg suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss",
            Locale.getDefault()).format(new Date());
        String fileFormat = PHOTO_EXTENSION;
        File image = File.createTempFile("photo_" + timeStamp, fileFormat,
            getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // Stored with the file: scheme so onActivityResult can parse it straight into a URI.
        currentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }


    private boolean permissionHasBeenGranted() {
        int permissionCheck = ContextCompat.checkSelfPermission(AddCarScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a toast is shown before the system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(AddCarScreen.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(AddCarScreen.this, R.string.message_rationale_photo, Toast.LENGTH_LONG).show();
            }
            // The outcome comes back in onRequestPermissionsResult; returning false now tells
            // openGallery to stop.
            ActivityCompat.requestPermissions(AddCarScreen.this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                MY_PERMISSIONS_REQUEST);
            return false;
        } else {
            return true;
        }
    }

}
