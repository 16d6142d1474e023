/*
 * Runs a support-request screen: the user picks a subject from a dialog, types a message and
 * attaches up to five images from the camera or the gallery, each at most 5 MiB. Pressing send
 * passes the subject index, message text, OS release, a fixed app version string and the
 * attachment list to coordinator.checkInputs. The coordinator is built in onCreate from
 * session-backed workers, and the screen implements the Contract.View callbacks that show errors,
 * show and hide a progress dialog, confirm a sent report and empty the attachments. The
 * selectedFiles list is shared by reference with the attachments adapter, so each change to it is
 * followed by notifyDataSetChanged. The list and the pending camera file path are kept across
 * recreation through the saved-instance bundle.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.support;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.support.AskSupport;
import cat.bcn.onaparcarresidents.core.actions.support.AttachFile;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForAttachFile;
import cat.bcn.onaparcarresidents.data.workers.WorkerForSupport;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;
import cat.bcn.onaparcarresidents.utils.UtilsForImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SupportScreen extends AbstractActivity implements Contract.View {

	/**
	 * The two activity request codes differ, so onActivityResult can tell a gallery pick from a
	 * camera capture.
	 */
	private static final int REQUEST_SELECT_PICTURE = 16;
	private static final int REQUEST_IMAGE_CAPTURE = 32;
	/**
	 * Matched in onRequestPermissionsResult to resume opening the gallery after the storage
	 * permission prompt.
	 */
	private static final int STORAGE_PERMISSIONS_REQUEST = 1000;
	/**
	 * Checked before the source dialog opens and again for each item of a multi-select result;
	 * also shown in the info label.
	 */
	private final int MAX_FILES = 5;
	/**
	 * 5 * 1024 is int 5120, and multiplying by 1024L makes the result the long 5,242,880; a file
	 * of exactly that size is accepted, because the check is strictly greater-than.
	 */
	private final long MAX_FILE_SIZE = 5 * 1024 * 1024L;
	private static final String PHOTO_EXTENSION = ".jpg";
	
	private final String STATE_KEY = "uris";
	private static final String STATE_CAPTURED_PATH = "captured_path";
	private static final String DIALOG_OPTIONS = "dialog_options";
	private static final String DIALOG_PHOTO = "dialog_photo";
	private Contract.Coordinator coordinator;

	@BindView(R.id.toolbar)   			Toolbar          	toolbar;
	@BindView(R.id.toolbar_title)		TextView         	screenTitle;
	@BindView(R.id.main_container)		CoordinatorLayout   container;
	@BindView(R.id.input_message) 		EditText         	inputMessage;
	@BindView(R.id.button_mail_subjects) Button   			buttonMailSubject;
	@BindView(R.id.max_files_info)		TextView 			maxFileNumberLabel;
	@BindView(R.id.recyclerAttachments)	RecyclerView		recyclerView;

	private ProgressDialog progress;
	/**
	 * Stays null until a subject is chosen; it is passed to checkInputs as is.
	 */
	private Integer positionSelected;
	private RecyclerView.LayoutManager layoutManager;

	private RecyclerView.Adapter mAdapter;

	/**
	 * Holds a "file:"-prefixed path set just before the camera starts, and is read when the camera
	 * returns. It is saved in the bundle so it survives a recreation of the activity while the
	 * camera runs.
	 */
	private String capturedImagePath;

	/**
	 * The adapter holds this same instance, so it is filled and emptied in place and never
	 * reassigned after onCreate.
	 */
	private ArrayList<Uri> selectedFiles;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the camera, the gallery or the full-screen
		// viewer.
		sendEvent("Support");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelableArrayList(STATE_KEY, selectedFiles);
		outState.putString(STATE_CAPTURED_PATH, capturedImagePath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Refills the adapter's list with the saved one; the restored Uris come back in their
		// original order.
		ArrayList<Uri> restored = savedInstanceState.getParcelableArrayList(STATE_KEY);
		// Clearing and refilling, instead of assigning the restored list, keeps the instance the
		// adapter was given in onCreate, which runs before this method.
		selectedFiles.clear();
		selectedFiles.addAll(restored);
		mAdapter.notifyDataSetChanged();
		capturedImagePath = savedInstanceState.getString(STATE_CAPTURED_PATH);
	}

	@Override
	protected void onDestroy() {
		// The coordinator is told before the activity tears itself down.
		coordinator.onViewDestroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the slide-out animation in onBackPressed.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
		setContentView(R.layout.screen_support);
		// Binding must come first, because setHeader and configureRecycler use the bound views.
		ButterKnife.bind(this);

		setHeader();

		setCoordinator();

		// The field has no initializer, so a new instance always creates the list here, before
		// configureRecycler hands it to the adapter.
		if (selectedFiles == null) {
			selectedFiles = new ArrayList<>();

		}

		coordinator.onViewCreated(this);

		configureRecycler();

		maxFileNumberLabel.setText(getString(R.string.info_number_of_files_allowed,MAX_FILES));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int ITEM_ID = item.getItemId();
		// The toolbar's up arrow is handled like back, so the same exit animation plays.
		if (ITEM_ID == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void setHeader() {
		screenTitle.setText(R.string.screen_title_support);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
			// The title is hidden because the separate screenTitle TextView shows it.
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
	}

	private void setCoordinator() {
		ManagerSession managerSession = ManagerForSession.get(this);
		WorkerForSupport workerForSupport = new WorkerForSupport(managerSession);
		WorkerForAttachFile workerForAttachFile = new WorkerForAttachFile
				(managerSession);
		coordinator = new SupportCoordinator(managerSession,
				new ErrorManager(this),new AskSupport(workerForSupport),
				new AttachFile(workerForAttachFile), this);
	}

	@OnClick(R.id.button_mail_subjects)
	public void selectMailSubject() {
		Utils.hideKeyboard(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Closes any dialog with the same tag first, so repeated taps don't stack dialogs. The
		// delete dialog uses this tag too, so opening either one closes the other.
		UtilsForFragments.closeDialogIfOpened(fragmentManager, DIALOG_OPTIONS);
		String[] options = getResources().getStringArray(R.array.mail_subjects);

		DialogSingleChoiceSelector dialog = DialogSingleChoiceSelector
				.newInstance(R.string.select_option, options);
		dialog.setListener(dialogListenerOptions);
		dialog.show(fragmentManager, DIALOG_OPTIONS);

	}

	@OnClick(R.id.button_send_message)
	public void sendMessage() {
		String reportBody = inputMessage.getText().toString();
		String osVersion = Build.VERSION.RELEASE;
		String appVersion = "1.4.5";
		// Both positionSelected, which may be null, and the live selectedFiles list are passed on
		// unchanged.
		coordinator.checkInputs(positionSelected,reportBody, osVersion,
				appVersion,selectedFiles);
	}

	@Override
	public void showErrorMessage(String errorMessage) {
		Snackbar.make(container, errorMessage, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void reportSent() {
		inputMessage.setText("");
		buttonMailSubject.setText("");
		Snackbar.make(container, R.string.message_support_requested,
				Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showProgressDialog() {
		// A new dialog is created on each call, and hideProgressDialog dismisses the most recent
		// one.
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

	private void configureRecycler() {
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		mAdapter = new AttachmentsAdapter(selectedFiles,
				attachmentLongClickListener,imageThumbClickListener, this);
		recyclerView.setAdapter(mAdapter);
	}

	@OnClick(R.id.buttonUploadFile)
	public void uploadFile(){
		Utils.hideKeyboard(this);

		// The limit is checked only when the source dialog opens; the per-item check in
		// onActivityResult covers multi-select.
		if(selectedFiles.size() < MAX_FILES) {
			Utils.hideKeyboard(this);
			FragmentManager fragmentManager =
					getSupportFragmentManager();
			UtilsForFragments.closeDialogIfOpened(fragmentManager,
					DIALOG_PHOTO);
			String[] options = getResources().getStringArray(R.array
					.take_photo);

			DialogSingleChoiceSelector dialog = DialogSingleChoiceSelector
					.newInstance(R.string.select_option, options);
			dialog.setListener(dialogListenerPhoto);
			dialog.show(fragmentManager, DIALOG_PHOTO);
		}else{
			Toast.makeText(this,getString(R.string
					.error_max_number_of_files, MAX_FILES),Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void openCamera(){
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				// On IOException the trace is printed, photoFile stays null and the camera is not
				// launched.
				photoFile = createImageFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// Passing this Uri as EXTRA_OUTPUT makes the camera app write the full image into
				// photoFile instead of returning a thumbnail, which is why the result handler
				// reads capturedImagePath rather than the intent data.
				Uri photoURI = Utils.provideURI(getApplicationContext(),
						photoFile);
				Logger.print(photoURI.toString());
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						photoURI);
				startActivityForResult(takePictureIntent,
						REQUEST_IMAGE_CAPTURE);
			}
		}
	}

	private void openGallery(){
		// When the permission is missing, the request has already been made and the result
		// callback reopens the gallery.
		if(!permissionHasBeenGranted()) {
			return;
		}
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// With multiple selection allowed, a multi-image result arrives as ClipData, which
		// onActivityResult handles separately.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

		startActivityForResult(Intent.createChooser(intent, getString(R.string
				.choose_photo)), REQUEST_SELECT_PICTURE);
	}

	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale
				.getDefault()).format(new Date());
		// createTempFile inserts random digits between this prefix and the ".jpg" suffix, so two
		// captures within the same second still get different names.
		String imageFileName = "IMG_"+ timeStamp;
		// If this returns null, createTempFile falls back to the default temporary directory.
		File storageDir = getExternalFilesDir(Environment
				.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				PHOTO_EXTENSION,         /* suffix */
				storageDir      /* directory */
		);

		// Save a file: path for use with ACTION_VIEW intents
		capturedImagePath = "file:" + image.getAbsolutePath();
		// The caller relies on capturedImagePath having been set as a side effect before it
		// launches the camera.
		return image;
	}

	/**
	 * Returns false whenever the permission is missing. The gallery then opens only from
	 * onRequestPermissionsResult.
	 */
	private boolean permissionHasBeenGranted() {
		// The rationale toast is shown only when the platform says so; the permission is requested
		// in either case.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// permission not granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
				Toast.makeText(this, R.string
						.message_rationale_photo, Toast.LENGTH_LONG).show();
			}
			requestPermissions(new String[]{android.Manifest
					.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST);

			return false;
		}
		return true; //permission granted
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that aren't RESULT_OK, such as a cancelled picker or camera, are ignored.
		if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK) {
			Uri fileUri;
			// Example: with 3 files attached and 4 under-size images picked, items 1 and 2 are
			// added, bringing the count to 5, and items 3 and 4 each show the limit toast. An
			// oversized item is rejected by fileSelected and doesn't count.
			if (data.getClipData() != null) {
				int count = data.getClipData().getItemCount();
				for (int i = 0; i < count; i++) {
					fileUri = data.getClipData().getItemAt(i).getUri();
					if(selectedFiles.size() >= MAX_FILES){
						Toast.makeText(this,getString(R.string
								.error_max_number_of_files, MAX_FILES),Toast.LENGTH_SHORT)
								.show();
					}else{
						fileSelected(fileUri);
					}
				}
			} else if (data.getData() != null) {
				fileUri = data.getData();
				fileSelected(fileUri);
			}
		}else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

			// The "file:" prefix makes Uri.parse return a file-scheme Uri pointing at the image
			// the camera wrote.
			Uri file = Uri.parse(capturedImagePath);
			fileSelected(file);

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull
			String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == STORAGE_PERMISSIONS_REQUEST) {
			// An empty grantResults means the prompt was interrupted, and it is treated like a
			// denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openGallery();
			} else {
				Toast.makeText(this, R.string.message_acces_denied, Toast
						.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void uploadComplete() {
		selectedFiles.clear();
		mAdapter.notifyDataSetChanged();
	}

	private void fileSelected(Uri fileUri) {
		if (fileUri != null) {
			// The size comes from UtilsForImage, and the list changes only if that size is within
			// MAX_FILE_SIZE.
			long size = UtilsForImage.getFileSizeFromUri(fileUri, this);

			if (size > MAX_FILE_SIZE) {
				Toast.makeText(this, getString(R.string.error_max_file_size_exceed
						, MAX_FILE_SIZE), Toast.LENGTH_SHORT).show();
			} else {
				selectedFiles.add(fileUri);
				mAdapter.notifyDataSetChanged();
			}

		}
	}

	View.OnLongClickListener attachmentLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The view's tag must hold an Integer list index; any other tag fails the cast.
			int position = (int) v.getTag();
			openDeleteDialog(position);

			// True if the long click was consumed
			return false;
		}
	};

	private void openDeleteDialog(final int position) {
		FragmentManager manager = getSupportFragmentManager();
		UtilsForFragments.closeDialogIfOpened(manager, DIALOG_OPTIONS);
		DialogBinaryOption dialog = DialogBinaryOption.newInstance(
				R.string.delete_confirmation, R.string.cancel, R.string.delete);

		// The index is captured when the dialog opens and is used when the delete action fires.
		dialog.setListenerSingle(() -> deleteFileFromList(position));
		// The dialog can't be dismissed by tapping outside it or by pressing back, so the user
		// must press one of its buttons.
		dialog.setCancelable(false);
		dialog.show(manager, DIALOG_OPTIONS);
	}

	private void deleteFileFromList(int position) {
		selectedFiles.remove(position);
		mAdapter.notifyDataSetChanged();
	}

	private DialogSingleChoiceSelector.DialogListener dialogListenerOptions =
			new DialogSingleChoiceSelector.DialogListener() {
		@Override
		public void onOptionSelected(int position) {
			// The chosen index is kept for checkInputs, and the same string array is read again to
			// label the subject button.
			positionSelected = position;
			String[] options = getResources().getStringArray(R.array.mail_subjects);
			buttonMailSubject.setText(options[position]);
		}
	};

	private final DialogSingleChoiceSelector.DialogListener dialogListenerPhoto =
			takePhoto -> {
				// The values are indexes into R.array.take_photo: 0 opens the camera, 1 opens the
				// gallery and any other value does nothing.
				switch (takePhoto) {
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

	View.OnClickListener imageThumbClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SupportScreen.this, FullScreenImageActivity.class);

			// The thumbnail's tag must be the attachment Uri, which is passed to the full-screen
			// viewer as the intent data.
			intent.setData((Uri) v.getTag());
			startActivity(intent);
		}
	};


}
