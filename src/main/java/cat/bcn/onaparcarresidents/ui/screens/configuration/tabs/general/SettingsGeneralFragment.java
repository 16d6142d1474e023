/*
 * Backs the general settings tab, where the user edits their profile: name, phone, identity
 * document, avatar photo and the accepted level of use conditions. A coordinator built in
 * setCoordinator loads the stored profile and pushes it into the view through the show and check
 * callbacks. Pressing update reads the inputs into an ArgumentHolder and hands it to
 * coordinator.checkInputs. A new avatar comes from the camera or the gallery and passes through a
 * square uCrop step; the cropped file's path is kept until the next update. Three switches for
 * levels 0 to 2 are wired to listeners that change each other's states, so their flags depend on
 * the order in which the callbacks fire.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.general;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.profile.GetProfile;
import cat.bcn.onaparcarresidents.core.actions.profile.UpdateProfilePlatform;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForProfile;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.data.workers.WorkerForProfilePlatform;
import cat.bcn.onaparcarresidents.ui.commons.AbstractFragment;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.ui.entities.Document;
import cat.bcn.onaparcarresidents.ui.entities.Mobile;
import cat.bcn.onaparcarresidents.ui.screens.configuration.password.PasswordScreen;
import cat.bcn.onaparcarresidents.ui.screens.webview.GenericWebScreen;
import cat.bcn.onaparcarresidents.utils.Logger;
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

/**
 * The view must be bound before the coordinator is told about it: onCreateView binds and builds,
 * onViewCreated attaches and initializes, and onDestroyView detaches before unbinding.
 */
public class SettingsGeneralFragment extends AbstractFragment implements Contract.View {

    private static final String PHOTO_EXTENSION = ".jpg";
    /**
     * Request codes for the gallery, camera, permission and password flows must stay distinct,
     * because onActivityResult and onRequestPermissionsResult dispatch on them alone.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x10;
    private static final int REQUEST_IMAGE_CAPTURE = 0x20;
    /**
     * The two dialog tags let an already open dialog of the same kind be closed before a new one
     * is shown.
     */
    private static final String DIALOG_PHOTO = "dialog_photo";
    private static final String STATE_PHOTO_PATH = "state_photo_path";
    private static final String DIALOG_OPTIONS = "dialog_options";
    private static final int MY_PERMISSIONS_REQUEST = 1000;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.input_name)  EditText inputName;
    @BindView(R.id.input_email)  EditText inputEmail;
    @BindView(R.id.input_phone_prefix) EditText inputPhonePrefix;
    @BindView(R.id.input_phone_number) EditText inputPhoneNumber;
    @BindView(R.id.input_document_number) EditText inputDocumentNumber;
    @BindView(R.id.image_avatar) CircleImageView imageAvatar;
    @BindView(R.id.button_document_type) Button buttonDocumentType;
    @BindView(R.id.switch_level0) SwitchCompat switchLevel0;
    @BindView(R.id.switch_level1) SwitchCompat switchLevel1;
    @BindView(R.id.switch_level2) SwitchCompat switchLevel2;
    @BindView(R.id.text_conditions_level0) TextView conditionLevel0;
    @BindView(R.id.text_conditions_level1) TextView conditionLevel1;
    @BindView(R.id.text_conditions_level2) TextView conditionLevel2;
    /**
     * Indexed by the position the document type dialog returns and by the index showDocument
     * receives; the same array feeds the dialog items, so positions line up.
     */
    @BindArray(R.array.docuemnt_types) String[] documentTypes;
    private Unbinder unbinder;
    private ProgressDialog progress;
    private Contract.Coordinator coordinator;
    /**
     * Holds a "file:"-prefixed absolute path to the pending camera photo. It is saved in
     * onSaveInstanceState so it survives the fragment being recreated while the camera app is in
     * front.
     */
    private String currentPhotoPath;
    /**
     * Filesystem path of the last cropped avatar; it stays null until a crop succeeds and is
     * encoded into the profile update.
     */
    private String pathImage;
    /**
     * Sent as the condition choice on update; the switch listeners and the checkLevel callbacks
     * set them.
     */
    private boolean acceptedLevel0 = false;
    private boolean acceptedLevel1 = false;
    private boolean acceptedLevel2 = false;
    /**
     * Stays null until the user picks a type or the coordinator calls showDocument.
     */
    private Integer indexDocumentType;

    public static SettingsGeneralFragment newInstance() {
        SettingsGeneralFragment fragment = new SettingsGeneralFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, currentPhotoPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path, which the camera branch of onActivityResult needs
        // after recreation.
        if (savedInstanceState != null) currentPhotoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        if (getArguments() != null) {
            Log.d("DEVTAG",  "DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_general, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The coordinator is rebuilt on every view creation, so each view lifetime gets fresh
        // repositories and session wiring.
        setCoordinator();
        setInputFilter();
        setToggles();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coordinator.onViewCreated(this);
        // onViewCreated runs before initialize, so the coordinator already has this view when its
        // initial loading starts calling the show methods.
        coordinator.initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The coordinator is detached before unbinding, so it stops calling view methods before
        // the bound widgets are released.
        coordinator.onViewDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // A gallery pick returns its content URI in the result intent; a null URI simply skips
            // the crop.
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                startCropActivity(selectedImageUri);
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The camera returns no URI of its own; the photo was written to the file created in
            // createImageFile, whose "file:" path parses back into a file URI.
            Uri selectedImageUri = Uri.parse(currentPhotoPath);
            if (selectedImageUri != null) {
                startCropActivity(selectedImageUri);
            }
        }
        // A finished crop shows the result immediately and keeps its path for the next profile
        // update; the camera and gallery branches above only start the crop.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                imageAvatar.setImageURI(resultUri);
                pathImage = resultUri.getPath();
            }
        }
        if (requestCode == Request.PASSWORD && resultCode == Activity.RESULT_OK) {
            Snackbar.make(container, R.string.message_password_updated, Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // Only one permission is requested, so the first grant result decides. On a grant the
            // gallery flow is resumed, since openGallery returned early when it asked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(getContext(), R.string.message_acces_denied, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setCoordinator() {
        // Settings and profile repositories, the session and the platform worker are all created
        // here and shared only through the coordinator.
        ErrorManager errorManager = new ErrorManager(getActivity());
        RepositoryForSettings repositorySettings = new RepositoryForSettings();
        RepositoryForProfile repositoryProfile = new RepositoryForProfile();
        ManagerSession session = ManagerForSession.get(getActivity());
        WorkerForProfilePlatform workerProfile = new WorkerForProfilePlatform(session, repositoryProfile);
        coordinator = new SettingsGeneralCoordinator(session, errorManager
                , new GetProfile(repositoryProfile)
                , new GetSettings(repositorySettings)
                , new UpdateProfilePlatform(workerProfile));
    }

    private void setInputFilter() {
        // AllCaps upper-cases document numbers as they are typed, so lower-case letters never
        // reach the holder.
        inputDocumentNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @OnClick({R.id.button_open_gallery, R.id.button_open_camera})
    public void updateAvatar() {
        // Both gallery and camera buttons open the same chooser; the actual source is decided by
        // dialogListenerPhoto.
        Utils.hideKeyboard(getActivity());
        FragmentManager fragmentManager = getChildFragmentManager();
        UtilsForFragments.closeDialogIfOpened(fragmentManager, DIALOG_PHOTO);
        DialogSingleChoiceSelector dialog = DialogSingleChoiceSelector.newInstance(R.string.select_option
                , getResources().getStringArray(R.array.take_photo));
        dialog.setListener(dialogListenerPhoto);
        dialog.show(fragmentManager, DIALOG_PHOTO);
    }

    @OnClick(R.id.button_document_type)
    public void openDialogChooser() {
        Utils.hideKeyboard(getActivity());
        FragmentManager fragmentManager = getChildFragmentManager();
        UtilsForFragments.closeDialogIfOpened(fragmentManager, DIALOG_OPTIONS);
        DialogSingleChoiceSelector dialog = DialogSingleChoiceSelector.newInstance(R.string.title_identification_type
                , getResources().getStringArray(R.array.docuemnt_types));
        dialog.setListener(dialogListenerAction);
        dialog.show(fragmentManager, DIALOG_OPTIONS);
    }

    @OnClick(R.id.button_update_profile)
    public void updateProfile() {
        // Encodes whatever image was last cropped; without a crop this session pathImage is still
        // null when it is passed in.
        final String imageEncoded = UtilsForImage.convertToBase64(pathImage);
        ArgumentHolder holder = new ArgumentHolder.Builder()
                .conditions(acceptedLevel0, acceptedLevel1, acceptedLevel2)
                .setName(inputName.getText().toString())
                .setDocument(createDocument())
                .setMobile(createPhone())
                .setImage(imageEncoded)
                .build();
        // Validation and sending belong to the coordinator, which reports back through
        // showErrorMessage or updatedProfile.
        coordinator.checkInputs(holder);
    }

    @OnClick(R.id.button_modify_password)
    public void modifyPassword() {
        // Request.PASSWORD routes the result back to onActivityResult, which shows a confirmation
        // snackbar on success.
        startActivityForResult(new Intent(getActivity(), PasswordScreen.class), Request.PASSWORD);
    }

    private void setToggles() {
        // These run after ButterKnife.bind, so the lambdas below are set on the switches at this
        // point.
        switchLevel0.setOnCheckedChangeListener(checked0ChangeListener);
        switchLevel1.setOnCheckedChangeListener(checked1ChangeListener);
        switchLevel2.setOnCheckedChangeListener(checked2ChangeListener);
    }

    @NonNull
    private Document createDocument() {
        String documentNumber = inputDocumentNumber.getText().toString();
        // The document type travels as the index into documentTypes, not as its label, and may be
        // null if none was chosen.
        return new Document(documentNumber, indexDocumentType);
    }

    @NonNull
    private Mobile createPhone() {
        String prefix =  inputPhonePrefix.getText().toString();
        String number =  inputPhoneNumber.getText().toString();
        return new Mobile(prefix, number);
    }

    private void startCropActivity(Uri sourceUri) {
        try {
            // The crop output goes to a fresh temp file in the app cache, so each crop gets its
            // own file. If creating it throws, the crop is never started and the avatar stays
            // unchanged.
            File destination = File.createTempFile("cropped", ".jpg", getActivity().getCacheDir());
            UCrop.Options options = new UCrop.Options();
            options.setToolbarTitle(getString(R.string.crop));
            options.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.primary));
            options.setToolbarWidgetColor(ContextCompat.getColor(getActivity(), R.color.gray));
            options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.white));
            options.setActiveWidgetColor(ContextCompat.getColor(getActivity(), R.color.gray));
            // Results are capped at 480x480 with a 1:1 ratio, matching the round avatar. Passing
            // this fragment makes the result arrive at its onActivityResult under
            // UCrop.REQUEST_CROP.
            UCrop.of(sourceUri, Uri.fromFile(destination))
                    .withOptions(options)
                    .withMaxResultSize(480, 480)
                    .withAspectRatio(1, 1)
                    .start(getContext(), SettingsGeneralFragment.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only when some activity can handle the capture intent; otherwise
        // the tap does nothing.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The photo file is handed over as a URI from Utils.provideURI, while
                // currentPhotoPath keeps the plain file path for reading it back.
                Uri photoURI = Utils.provideURI(getActivity().getApplicationContext(), photoFile);
                Logger.print(photoURI.toString());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private final DialogSingleChoiceSelector.DialogListener dialogListenerPhoto =
            (item) -> {
                // Positions follow the take_photo string array: 0 opens the camera, 1 the gallery,
                // and any other value is ignored.
                switch (item) {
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

    private void openGallery() {
        // When permission is missing, a request is started and this call ends. The gallery opens
        // later from onRequestPermissionsResult if the user grants it.
        if (!permissionHasBeenGranted()) {
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the chooser to sources whose content can be opened as a stream,
        // which the cropper reads from.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_SELECT_PICTURE);
    }

    private File createImageFile() throws IOException {
        // The timestamp only prefixes the name; createTempFile adds its own unique part, so two
        // photos in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        String photoFileName = "photo_" + timeStamp;
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(photoFileName, PHOTO_EXTENSION, storageDir);
        // Must be set before the camera starts, because onActivityResult reads the photo back from
        // this path.
        currentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * On the first refusal the system dialog is requested. After a denial that warrants a
     * rationale, a toast explains the need and the system dialog is requested again.
     */
    private boolean permissionHasBeenGranted() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.message_rationale_photo,
                        Toast.LENGTH_LONG).show();
            }
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
            return false;
        }
        return true;
    }

    private final DialogSingleChoiceSelector.DialogListener dialogListenerAction =
            (item) -> {
                // The item position is both stored and used to look up the label, so it must be a
                // valid index into documentTypes.
                indexDocumentType = item;
                buttonDocumentType.setText(documentTypes[item]);
            };

    @Override
    public void showErrorMessage(String message) {
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showInformation(String email, String name) {
        inputEmail.setText(email);
        inputName.setText(name);
    }

    @Override
    public void showPhone(String prefix, String number) {
        inputPhonePrefix.setText(prefix);
        inputPhoneNumber.setText(number);
    }

    @Override
    public void showDocument(int index, String number) {
        indexDocumentType = index;
        // Mirrors dialogListenerAction, so a loaded profile and a manual pick leave the same
        // state.
        buttonDocumentType.setText(documentTypes[index]);
        inputDocumentNumber.setText(number);
    }

    @Override
    public void showAvatar(String url) {
        // Both the placeholder and the error image are the same drawable, and onError sets it
        // again explicitly.
        Picasso.with(getActivity())
                .load(url)
                .error(R.drawable.placeholder_image)
                .placeholder(R.drawable.placeholder_image)
                .into(imageAvatar, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        imageAvatar.setImageResource(R.drawable.placeholder_image);
                    }
                });
    }

    @Override
    public void showProgressDialog() {
        // Each call creates a new non-cancelable dialog; the user cannot dismiss it, so only
        // hideProgressDialog closes it.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        // Expects showProgressDialog to have run first, as progress is assigned only there.
        progress.dismiss();
    }

    @Override
    public void updatedProfile() {
        Snackbar.make(container, R.string.message_profile_updated, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void checkLevel0() {
        acceptedLevel0 = true;
        // Setting the switch fires its change listener, so the other switches follow too. For
        // example, checkLevel0 ends with all three switches on.
        switchLevel0.setChecked(true);
    }

    @Override
    public void checkLevel1() {
        acceptedLevel1 = true;
        switchLevel1.setChecked(true);
    }

    @Override
    public void checkLevel2() {
        acceptedLevel2 = true;
        switchLevel2.setChecked(true);
    }

    @OnCheckedChanged(R.id.switch_level0)
    public void setSwitchLevel0(CompoundButton buttonView, boolean isChecked) {
        // Checking level 0 unchecks levels 1 and 2, so the choice is exclusive; unchecking only
        // clears this flag.
        if (!isChecked) {
            acceptedLevel0 = false;
        } else {
            acceptedLevel0 = true;
            switchLevel0.setChecked(true);
            switchLevel1.setChecked(false);
            switchLevel2.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.switch_level1)
    public void setSwitchLevel1(CompoundButton buttonView, boolean isChecked) {
        // Same exclusive rule for level 1: checking it unchecks 0 and 2, and unchecking only
        // clears its flag.
        if (!isChecked) {
            acceptedLevel1 = false;
        } else {
            acceptedLevel1 = true;
            switchLevel0.setChecked(false);
            switchLevel1.setChecked(true);
            switchLevel2.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.switch_level2)
    public void setSwitchLevel2(CompoundButton buttonView, boolean isChecked) {
        // Same exclusive rule for level 2: checking it unchecks 0 and 1, and unchecking only
        // clears its flag.
        if (!isChecked) {
            acceptedLevel2 = false;
        } else {
            acceptedLevel2 = true;
            switchLevel0.setChecked(false);
            switchLevel1.setChecked(false);
            switchLevel2.setChecked(true);
        }
    }

    @Override
    public void openTermsAndConditions(String url) {
        Intent intent = new Intent(getActivity(), GenericWebScreen.class);
        // The screen receives a string resource id under "title_resource" and the page address
        // under "url".
        intent.putExtra("title_resource", R.string.platform_use_conditions);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    // Checking a level also checks the levels above it; listeners are detached meanwhile to avoid re-entry
    private final CompoundButton.OnCheckedChangeListener checked2ChangeListener = (buttonView, isChecked) -> {
        // Re-checking an already checked switch fires no callback, because CompoundButton notifies
        // only on a real state change.
        if (isChecked) {
            acceptedLevel2 = true;
            switchLevel2.setChecked(true);
        } else {
            // Unchecking 0 and 1 fires their listeners, which set acceptedLevel1 and
            // acceptedLevel2 back to true. The assignment below runs last, so all three flags end
            // false.
            switchLevel0.setChecked(false);
            switchLevel1.setChecked(false);
            acceptedLevel0 = acceptedLevel1 = acceptedLevel2 = false;
        }
    };

    private final CompoundButton.OnCheckedChangeListener checked1ChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            acceptedLevel1 = true;
            // Listener 2 is detached so that turning switch 2 on does not run its callback.
            // Unchecking switch 0 still fires checked0ChangeListener, which sets acceptedLevel1
            // true.
            switchLevel2.setOnCheckedChangeListener(null);
            switchLevel0.setChecked(false);
            switchLevel1.setChecked(true);
            switchLevel2.setChecked(true);
            switchLevel2.setOnCheckedChangeListener(checked2ChangeListener);
        } else {
            // If switch 0 was on, its listener sets acceptedLevel1 true first. The next two lines
            // then overwrite the result to level1 false and level2 true.
            switchLevel0.setChecked(false);
            acceptedLevel1 = false;
            acceptedLevel2 = true;
        }
    };

    private final CompoundButton.OnCheckedChangeListener checked0ChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            acceptedLevel0 = true;
            // With listeners 1 and 2 detached, switching them on changes no flags: acceptedLevel1
            // and acceptedLevel2 keep their earlier values, and only acceptedLevel0 is set.
            switchLevel1.setOnCheckedChangeListener(null);
            switchLevel2.setOnCheckedChangeListener(null);
            switchLevel0.setChecked(true);
            switchLevel1.setChecked(true);
            switchLevel2.setChecked(true);
            switchLevel1.setOnCheckedChangeListener(checked1ChangeListener);
            switchLevel2.setOnCheckedChangeListener(checked2ChangeListener);
        } else {
            // Switches 1 and 2 are left as they are; only the flags move down to level 1.
            acceptedLevel0 = false;
            acceptedLevel1 = true;
        }
    };

    private class Request {
        /**
         * Start code for the password screen; as a compile-time constant it is allowed in this
         * inner class and sits apart from the photo and permission codes.
         */
        private static final int PASSWORD = 2500;
    }
}
