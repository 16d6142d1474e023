/*
 * Activity that edits one stored vehicle: it reads the vehicle id from its launch intent, asks the
 * coordinator to load that vehicle, and fills the alias, plate, favourite switch and header image.
 * A new image comes from the camera or the gallery and passes through a 16:9 crop. The cropped
 * file's path is kept until save, when it is converted to Base64 and sent with the other fields to
 * checkInputs. The coordinator calls back to show or hide the progress dialog, to close the screen
 * with an UPDATED or REMOVED result code, or to show an error in a Snackbar.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.edit;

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
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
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
import cat.bcn.onaparcarresidents.core.actions.vehicle.DeleteVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.EditVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForVehicle;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.utils.Alarm;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;
import cat.bcn.onaparcarresidents.utils.UtilsForImage;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditCarScreen extends AbstractActivity implements Contract.View {

    /**
     * Fragment tags let each dialog be found and closed before a new one is shown under the same
     * tag.
     */
    private final static String DIALOG_PHOTO = "dialog_photo";
    private final static String DIALOG_OPTIONS = "dialog_options";
    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    private final static int MY_PERMISSIONS_REQUEST = 1000;
    /**
     * 0x10 is 16 and 0x20 is 32; the distinct codes let onActivityResult tell gallery results from
     * camera results.
     */
    private final static int REQUEST_SELECT_PICTURE = 0x10;
    private final static int REQUEST_IMAGE_CAPTURE = 0x20;
    private final static String PHOTO_EXTENSION = ".jpg";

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
    @BindView(R.id.toggle_car_favorite)
    SwitchCompat toggleFavorite;
    @BindView(R.id.placeholder_image)
    LinearLayout placeholderCar;
    @BindView(R.id.button_delete)
    Button buttonDelete;

    private Contract.Coordinator coordinator;
    /**
     * Local path of the last successful crop. It stays null until a crop succeeds, and saveChanges
     * converts it.
     */
    private String pathImage;
    /**
     * Replaced on each showProgressDialog; hideProgressDialog dismisses only the latest one.
     */
    private ProgressDialog progress;
    /**
     * Stays null when the screen is launched without an "id" extra.
     */
    private Integer idCar;
    /**
     * The "file:"-prefixed path the camera writes to, kept across recreation through
     * onSaveInstanceState.
     */
    private String mCurrentPhotoPath;

    @Override
    protected void onResume() {
        super.onResume();
        sendEvent("Vehicle-Edit");
    }

    @Override
    protected void onDestroy() {
        // The coordinator releases its actions and drops this view before the activity is torn
        // down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the path set before the camera starts is still known in onActivityResult
        // if the activity is recreated while the camera runs.
        outState.putString("current_photo_path", mCurrentPhotoPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore happens before the views are bound, since onActivityResult may arrive right
        // after recreation.
        if (savedInstanceState != null) mCurrentPhotoPath = savedInstanceState.getString("current_photo_path");
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_edit_car);
        ButterKnife.bind(this);
        setHeader();
        setCoordinator();
        // The view must be attached before loadCarInfo, whose callback writes to it.
        coordinator.onViewCreated(this);

        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            // The default 0 is used only if the extra is present but holds no int.
            idCar = intent.getIntExtra("id", 0);
            coordinator.loadCarInfo(idCar);

            // When the "single_car" extra is true the delete button is hidden, so openDialog
            // cannot be reached.
            if (intent.getBooleanExtra("single_car", false))
                buttonDelete.setVisibility(View.GONE);
        }
    }

    private void setCoordinator() {
        // One session is shared by the repository, the worker and the coordinator. LoadVehicle
        // reads through the repository, while edit and delete go through the worker.
        ManagerSession managerSession = ManagerForSession.get(this);
        RepositoryForVehicle repository = new RepositoryForVehicle(managerSession);
        WorkerForVehicle worker = new WorkerForVehicle(managerSession, repository);

        ErrorManager errorManager = new ErrorManager(this);
        coordinator = new EditCarCoordinator(managerSession, errorManager, new LoadVehicle(repository), new EditVehicle(worker), new DeleteVehicle(worker));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide-in used in onCreate.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up button is handled here, and it is routed through onBackPressed so
        // the exit animation is the same.
        if (id != android.R.id.home) return super.onOptionsItemSelected(item);

        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first result is checked because a single permission is requested. If it is
        // granted, openGallery runs again and now passes its permission check.
        if (requestCode == MY_PERMISSIONS_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results carry the picked item in the intent's data, while camera results are
        // read from the file whose path was stored before launch. Both go on to the crop.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK) {
            Uri selectedUri = data.getData();
            if (selectedUri != null) startCropActivity(selectedUri);
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Uri selectedUri = Uri.parse(mCurrentPhotoPath);
            if (selectedUri != null) startCropActivity(selectedUri);
        }

        // This check stands outside the else-if chain, so the crop result is handled on its own
        // pass through onActivityResult.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) return;

            imageCar.setImageURI(resultUri);
            // Only the path is stored here; the Base64 conversion waits until saveChanges.
            pathImage = resultUri.getPath();
            setImageHeader();
        }
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_edit_car);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @OnClick({R.id.button_image, R.id.image_car})
    public void updateAvatar() {
        // The keyboard is hidden so it does not cover the picker dialog.
        Utils.hideKeyboard(this);

        FragmentManager fm = getSupportFragmentManager();
        // Closing any open picker first keeps a second tap from stacking two dialogs under
        // DIALOG_PHOTO.
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_PHOTO);

        DialogSingleChoiceSelector dialog = DialogSingleChoiceSelector.newInstance(R.string.select_option, getResources().getStringArray(R.array.take_photo));
        dialog.setListener(dialogListenerPhoto);
        dialog.show(fm, DIALOG_PHOTO);
    }

    @OnClick(R.id.button_save)
    public void saveChanges() {
        boolean favorite = toggleFavorite.isChecked();
        String alias = inputCarAlias.getText().toString();
        // The image is converted on every save, including when pathImage is still null because no
        // new photo was chosen.
        String image = UtilsForImage.convertToBase64(pathImage);
        coordinator.checkInputs(favorite, idCar, alias, image);
    }

    @Override
    @OnClick(R.id.button_delete)
    public void openDialog() {
        FragmentManager fm = getSupportFragmentManager();
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);

        DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.dialog_delete_title, R.string.cancel, R.string.delete);
        // The listener passed to setListenerSingle calls coordinator.deleteCar with the loaded id.
        // Because the dialog is not cancelable, the user has to pick one of its two buttons.
        dialog.setListenerSingle(() -> coordinator.deleteCar(idCar));
        dialog.setCancelable(false);
        dialog.show(fm, DIALOG_OPTIONS);
    }

    private void startCropActivity(Uri uri) {
        try {
            // The crop output goes to a new temp file named "cropped" plus random digits plus
            // ".jpg" in the app cache directory.
            File out = File.createTempFile("cropped", PHOTO_EXTENSION, getCacheDir());

            UCrop.Options options = new UCrop.Options();
            options.setToolbarTitle(getString(R.string.crop));
            options.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.gray));
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.gray));
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // Cropped images are saved as JPEG at quality 65.
            options.setCompressionQuality(65);

            // The crop is locked to 16:9 and scaled down to at most 1280x720. Its result returns
            // to onActivityResult under UCrop.REQUEST_CROP.
            UCrop.of(uri, Uri.fromFile(out))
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
        // If no app can handle the capture intent, nothing happens.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {
                Uri photoURI = Utils.provideURI(getApplicationContext(), photoFile);
                // EXTRA_OUTPUT makes the camera write the full photo to the file created above,
                // and the read flag lets that app access the provided URI.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void openGallery() {
        // When the permission is missing, this call only requests it, and
        // onRequestPermissionsResult calls openGallery again once it is granted.
        if (!permissionHasBeenGranted()) return;

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_SELECT_PICTURE);
    }

    private File createImageFile() throws IOException {
        // The prefix is "photo_" followed by a yyyyMMdd-HHmmss timestamp in the default locale;
        // createTempFile then adds random digits and the ".jpg" suffix.
        String imageFileName = "photo_" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        File photo = File.createTempFile(imageFileName, PHOTO_EXTENSION, getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // The "file:" prefix makes Uri.parse in onActivityResult yield a file-scheme URI for the
        // crop.
        mCurrentPhotoPath = "file:" + photo.getAbsolutePath();
        return photo;
    }

    private boolean permissionHasBeenGranted() {
        // Both branches return false. When a rationale is due, the toast appears and the
        // request is made as well.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                Toast.makeText(this, R.string.message_rationale_photo, Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            return false;
        }
        return true;
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors appear as a long Snackbar anchored to the main container.
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCarInfo(String alias, String plate, String image, boolean favorite) {
        inputCarAlias.setText(alias);
        inputCarPlate.setText(plate);
        toggleFavorite.setChecked(favorite);

        // A null image leaves the placeholder in place.
        if (image != null) setImageHeader(image);
    }

    @Override
    public void showProgressDialog() {
        // A fresh non-cancelable dialog is built each time, so the user cannot dismiss it while an
        // action runs.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override
    public void updateCar() {
        // The caller tells the outcome apart by the result code: 10 for UPDATED, 20 for REMOVED.
        setResult(Code.UPDATED);
        finish();
    }

    @Override
    public void deleteCar(int id) {
        Toast.makeText(this, R.string.message_vehicle_deleted, Toast.LENGTH_LONG).show();
        // The deleted vehicle's id is passed to Alarm.cancel before the screen closes.
        Alarm.cancel(this, id);
        setResult(Code.REMOVED);
        finish();
    }

    private void setImageHeader(String path) {
        // Picasso loads the image asynchronously. On success the image is shown and the
        // placeholder hidden; on failure the placeholder returns.
        Picasso.with(this).load(path).into(imageCar, new Callback() {
            @Override
            public void onSuccess() {
                imageCar.setVisibility(View.VISIBLE);
                placeholderCar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                imageCar.setVisibility(View.GONE);
                placeholderCar.setVisibility(View.VISIBLE);
            }
        });

        // This runs at once, before Picasso answers, so the placeholder is hidden and the edit
        // icon shown until a load error brings the placeholder back.
        setImageHeader();
    }

    private void setImageHeader() {
        // Also called after a crop, where the image was already set directly on imageCar.
        placeholderCar.setVisibility(View.GONE);
        buttonCarImage.setImageResource(R.drawable.button_edit_green);
    }

    /**
     * Position 0 of the picker opens the camera and position 1 the gallery; any other position
     * does nothing.
     */
    private final DialogSingleChoiceSelector.DialogListener dialogListenerPhoto = which -> {
        switch (which) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
            default:
                break;
        }
    };

    /**
     * Result codes sent to the launching screen through setResult.
     */
    public class Code {
        public static final int UPDATED = 10;
        public static final int REMOVED = 20;
    }

}
