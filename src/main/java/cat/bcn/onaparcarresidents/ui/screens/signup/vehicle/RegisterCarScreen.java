/*
 * Lets the user enter a car's alias and plate and attach an optional photo, then hands them back
 * to the calling activity as result extras under the Key names. The photo comes from the camera or
 * the gallery, picked in a dialog. Either source goes through a UCrop crop to a 16:9 JPEG whose
 * path is kept in pathImage. Accepting sends the input to RegisterCarCoordinator, which calls back
 * createCar on success or reports an error. The coordinator is created and given this view in
 * onCreate and detached in onDestroy.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.vehicle;

import android.Manifest;
import android.app.Activity;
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
import android.support.v7.app.AppCompatActivity;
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
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegisterCarScreen extends AppCompatActivity implements Contract.View {

    /**
     * Extension used for both the camera's temporary file and the crop output file.
     */
    private static final String PHOTO_EXTENSION = ".jpg";
    /**
     * Fragment tag of the photo-source dialog, used both to show it and to close an earlier copy.
     */
    private static final String DIALOG_PHOTO = "dialog_photo";
    /**
     * Bundle key that keeps currentPhotoPath across activity recreation.
     */
    private static final String STATE_PHOTO_PATH = "state_photo_path";
    /**
     * The permission and activity request codes differ from each other and from
     * UCrop.REQUEST_CROP, so each callback can tell which request answered.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1000;
    private static final int REQUEST_IMAGE_CAPTURE = 32;
    private static final int REQUEST_SELECT_PICTURE = 16;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.image_car) ImageView imageCar;
    @BindView(R.id.button_image) ImageButton buttonCarImage;
    @BindView(R.id.input_car_alias) TextView inputCarAlias;
    @BindView(R.id.input_car_plate) TextView inputCarPlate;
    @BindView(R.id.placeholder_image) LinearLayout placeholderCar;
    @BindView(R.id.button_accept) Button buttonAccept;

    /**
     * Image path sent back on accept. It is filled from the incoming intent or from the crop
     * output, and stays null if no image was chosen.
     */
    private String pathImage;
    /**
     * "file:"-prefixed path of the file the camera app writes into. It is set by createImageFile
     * and read when the capture result arrives.
     */
    private String currentPhotoPath;
    private Contract.Coordinator coordinator;
    /**
     * Index 0 opens the camera and 1 the gallery, so the entries of R.array.take_photo must follow
     * that order. Any other index does nothing.
     */
    private final DialogSingleChoiceSelector.DialogListener dialogListenerPhoto = which -> {
        switch (which) {
            case 0: openCamera();
                break;
            case 1: openGallery();
                break;
            default: break;
        }
    };

    @Override
    protected void onDestroy() {
        // Detach the view from the coordinator before the activity goes away, so the coordinator
        // holds no reference to it.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be destroyed while the camera app is in front. Without this the capture
        // result could not find the photo file.
        outState.putString(STATE_PHOTO_PATH, currentPhotoPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore the pending camera path first, so a capture result that arrives after recreation
        // still finds its file.
        if (savedInstanceState != null) currentPhotoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_register_car);
        // Views must be bound before setHeader and setInputFilter, which use them.
        ButterKnife.bind(this);
        setHeader();
        setInputFilter();
        setCoordinator();
        Intent intent = getIntent();
        // When name and plate extras are both present, the form is filled to edit an existing car.
        // The image extra is optional.
        if (intent.hasExtra(Key.CAR_NAME) && intent.hasExtra(Key.CAR_PLATE)) {
            inputCarAlias.setText(intent.getStringExtra(Key.CAR_NAME));
            inputCarPlate.setText(intent.getStringExtra(Key.CAR_PLATE));
            pathImage = intent.getStringExtra(Key.CAR_IMAGE);
            if (pathImage != null && !pathImage.isEmpty()) {
                imageCar.setImageURI(Uri.parse(pathImage));
                setImageHeader();
            }
        }
        // The view is handed over last, so the coordinator sees a fully set-up screen.
        coordinator.onViewCreated(this);
    }

    @Override
    public void finish(){
        super.finish();
        // Plays the slide-out exit, matching the slide-in set in onCreate.
        overridePendingTransition(R.anim.no_change,R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results both lead into the crop step. The crop result is checked
        // below on its own, not as an else branch, because it uses a different request code.
        if ((requestCode == REQUEST_SELECT_PICTURE) && (resultCode == Activity.RESULT_OK)) {
            Uri uri = data.getData();
            if (uri != null) startCropActivity(uri);
        } else if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {
            // The camera result intent is not read. The photo is taken from the file path chosen
            // before the capture.
            Uri uri = Uri.parse(currentPhotoPath);
            if (uri != null) startCropActivity(uri);
        }
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri uri = UCrop.getOutput(data);
            if (uri != null) {
                imageCar.setImageURI(uri);
                // Stores the plain file path without a scheme. This is the value returned on
                // accept.
                pathImage = uri.getPath();
                setImageHeader();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // Only one permission is requested, so only the first result matters. On a grant the
            // gallery is opened again, and this time the permission check passes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openGallery();
        }
    }

    private void setCoordinator() {
        coordinator = new RegisterCarCoordinator(ManagerForSession.get(this), new ErrorManager(this));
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

    private void setInputFilter() {
        // The plate allows at most 10 characters and is forced to upper case, so typing "abc12"
        // shows "ABC12". Utils.getFilter adds a further restriction.
        inputCarPlate.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps(), Utils.getFilter()});
    }

    private void setImageHeader() {
        // Once an image is set, the placeholder is hidden and the image button shows the edit
        // icon.
        placeholderCar.setVisibility(View.GONE);
        buttonCarImage.setImageResource(R.drawable.button_edit_green);
    }

    @OnClick({R.id.button_image, R.id.image_car})
    public void updateAvatar() {
        Utils.hideKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Closes any photo dialog still open under the same tag, so repeated taps don't stack
        // dialogs.
        UtilsForFragments.closeDialogIfOpened(fragmentManager, DIALOG_PHOTO);
        DialogSingleChoiceSelector dialogFragment = DialogSingleChoiceSelector.newInstance(R.string.select_option, getResources().getStringArray(R.array.take_photo));
        dialogFragment.setListener(dialogListenerPhoto);
        dialogFragment.show(fragmentManager, DIALOG_PHOTO);
    }

    @OnClick(R.id.button_accept)
    public void createCar() {
        String alias = inputCarAlias.getText().toString();
        String plate = inputCarPlate.getText().toString();
        // pathImage may be null when no photo was picked; the coordinator accepts that.
        coordinator.checkInputs(alias, plate, pathImage);
    }

    private void startCropActivity(@NonNull Uri uri) {
        try {
            // The crop writes into a new temporary file in the cache directory. If that file
            // cannot be created, the crop never starts and the current image stays.
            File file = File.createTempFile("cropped", PHOTO_EXTENSION, getCacheDir());
            UCrop.Options options = new UCrop.Options();
            options.setToolbarTitle(getString(R.string.crop));
            options.setToolbarColor(ContextCompat.getColor(RegisterCarScreen.this, R.color.primary));
            options.setToolbarWidgetColor(ContextCompat.getColor(RegisterCarScreen.this, R.color.gray));
            options.setStatusBarColor(ContextCompat.getColor(RegisterCarScreen.this, R.color.white));
            options.setActiveWidgetColor(ContextCompat.getColor(RegisterCarScreen.this, R.color.gray));
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // JPEG at quality 65, cropped to 16:9 and capped at 1280 by 720.
            options.setCompressionQuality(65);
            UCrop.of(uri, Uri.fromFile(file))
                    .withOptions(options)
                    .withMaxResultSize(1280, 720)
                    .withAspectRatio(16, 9)
                    .start(RegisterCarScreen.this);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to take pictures, nothing happens.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // A null file means createImageFile failed. The camera is then not launched, since it
            // would have nowhere to write.
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.provideURI(getApplicationContext(), photoFile));
                // Lets the camera app read the output URI it has been given.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void openGallery() {
        // Without storage read permission, this asks for it and returns.
        // onRequestPermissionsResult calls back into this method once access is granted.
        if (!permissionHasBeenGranted()) return;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_SELECT_PICTURE);
    }

    private File createImageFile() throws IOException {
        // The timestamp goes into the file name prefix, and createTempFile adds its own unique
        // part.
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photo = File.createTempFile("photo_" + timeStamp, PHOTO_EXTENSION, storageDir);
        // The "file:" prefix makes Uri.parse in onActivityResult yield a file URI for the crop
        // input.
        currentPhotoPath = "file:" + photo.getAbsolutePath();
        return photo;
    }

    private boolean permissionHasBeenGranted() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a toast is shown before the system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, R.string.message_rationale_photo, Toast.LENGTH_LONG).show();
            }
            // Returns false even after asking. The outcome arrives later in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            return false;
        }
        return true;
    }

    /**
     * These BaseView callbacks have no use on this screen and only log.
     */
    @Override
    public void kickLogin() {
        Logger.print("NO NEED");
    }

    @Override
    public void openLogin() {
        Logger.print("NO NEED");
    }

    @Override
    public void openGDPR(int gdprId) {
        Logger.print("NO NEED");
    }

    @Override
    public void openConditions() {
        Logger.print("NO NEED");
    }

    @Override
    public void openDialog() {
        Logger.print("NO NEED");
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors appear as a long snackbar anchored to the main coordinator layout.
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void createCar(String alias, String plate, String image) {
        // Success path called by the coordinator. The values go back as result extras under Key
        // names, with RESULT_OK, and the screen closes.
        Intent intent = new Intent();
        intent.putExtra(Key.CAR_NAME, alias);
        intent.putExtra(Key.CAR_PLATE, plate);
        intent.putExtra(Key.CAR_IMAGE, image);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Extra names shared by the incoming edit intent and the outgoing result, so a caller can send
     * a car in and read the edited one back.
     */
    public class Key {
        public static final String CAR_NAME = "name";
        public static final String CAR_PLATE = "plate";
        public static final String CAR_IMAGE = "image";
    }
}
