/*
 * Tests the support form reached from the help section: choosing a subject, typing a message,
 * attaching images from a gallery chooser or the camera, sending, and the checks that refuse a
 * send or an attachment. pick and choose drive the dialogs and return results through the
 * activity's shadow, and image writes a small PNG to the cache directory to serve as a picked
 * file. After a send, the request the stub server recorded is read under its state lock.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.support;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.home.help.HelpFragment;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupportScreenTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sendsARequestWithTwoImagesAndShowsOneFullScreen() throws Exception {
        SupportScreen support = openSupport();
        View root = support.getWindow().getDecorView();
        RecyclerView attachments = support.findViewById(R.id.recyclerAttachments);

        support.findViewById(R.id.button_mail_subjects).performClick();
        // Position 2 picks the third subject; the button shows that entry of mail_subjects, and
        // the server check below expects subjectId 2.
        choose(support, "dialog_options", 2);
        assertEquals(support.getResources().getStringArray(R.array.mail_subjects)[2], ((TextView) support.findViewById(R.id.button_mail_subjects)).getText().toString());
        ((EditText) support.findViewById(R.id.input_message)).setText("I cannot see my card");
        pick(support, image("one.png"), image("two.png"));
        waitUntil(() -> attachments.getChildCount() == 2);
        assertTrue(shows(root, "one.png"));

        // The first thumbnail starts FullScreenImageActivity; it is built from that intent and
        // awaited until its image is a bitmap.
        attachments.getChildAt(0).findViewById(R.id.ivThumbnail).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        ImageView fullImage = viewer.findViewById(R.id.fullScreenImageView);
        waitUntil(() -> fullImage.getDrawable() instanceof BitmapDrawable);

        support.findViewById(R.id.button_send_message).performClick();
        waitUntil(() -> shows(root, support.getString(R.string.message_support_requested)));
        // A successful send empties the attachment list and the message field.
        waitUntil(() -> attachments.getAdapter().getItemCount() == 0);
        assertEquals("", ((TextView) support.findViewById(R.id.input_message)).getText().toString());
        synchronized (server.state()) {
            State.SupportRequest sent = server.state().supportRequests.get(0);
            assertEquals("resident@example.com", sent.email);
            assertEquals(Integer.valueOf(2), sent.subjectId);
            assertEquals("I cannot see my card", sent.message);
            assertEquals("Android", sent.platform);
            // Two attachments were picked, and both must arrive with a non-zero size under their
            // own names.
            assertEquals(2, sent.attachments.size());
            // each file goes up in its own call, so they may arrive in either order
            java.util.Set<String> names = new java.util.HashSet<>();
            for (State.Attachment attachment : sent.attachments) {
                names.add(attachment.fileName);
                assertTrue(attachment.size > 0);
            }
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("one.png", "two.png")), names);
        }
    }

    @Test
    public void refusesMissingSubjectOrMessageAndKeepsToFiveFilesOfAtMostFiveMegabytes() throws Exception {
        SupportScreen support = openSupport();
        View root = support.getWindow().getDecorView();
        RecyclerView attachments = support.findViewById(R.id.recyclerAttachments);
        String empty = support.getString(R.string.error_empty_fields);

        ((EditText) support.findViewById(R.id.input_message)).setText("Hello");
        support.findViewById(R.id.button_send_message).performClick();
        waitUntil(() -> shows(root, empty));
        support.findViewById(R.id.button_mail_subjects).performClick();
        choose(support, "dialog_options", 0);
        ((EditText) support.findViewById(R.id.input_message)).setText("");
        support.findViewById(R.id.button_send_message).performClick();
        waitUntil(() -> true);
        synchronized (server.state()) {
            assertTrue(server.state().supportRequests.isEmpty());
        }

        // A file of 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one over the limit; it is never added,
        // and the toast names the limit in bytes.
        File big = new File(context.getCacheDir(), "big.jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(5 * 1024 * 1024 + 1);
        }
        pick(support, big);
        assertEquals(0, attachments.getAdapter().getItemCount());
        assertEquals(support.getString(R.string.error_max_file_size_exceed, 5 * 1024 * 1024L), ShadowToast.getTextOfLatestToast());

        // Six picks of one file: five rows are kept, and the toast names the limit of five, so the
        // same file may be attached more than once.
        File one = image("one.png");
        pick(support, one, one, one, one, one, one);
        assertEquals(5, attachments.getAdapter().getItemCount());
        String tooMany = support.getString(R.string.error_max_number_of_files, 5);
        assertEquals(tooMany, ShadowToast.getTextOfLatestToast());
        // With the toast reset, the message seen next must come from pressing attach while five
        // files are already present.
        ShadowToast.reset();
        support.findViewById(R.id.buttonUploadFile).performClick();
        waitUntil(() -> true);
        assertEquals(tooMany, ShadowToast.getTextOfLatestToast());

        // A long press and confirmation remove one attachment, leaving four.
        waitUntil(() -> attachments.getChildCount() > 0);
        attachments.getChildAt(0).performLongClick();
        waitUntil(() -> support.getSupportFragmentManager().findFragmentByTag("dialog_options") != null);
        ((DialogFragment) support.getSupportFragmentManager().findFragmentByTag("dialog_options"))
                .getDialog().findViewById(R.id.button_option_positive).performClick();
        waitUntil(() -> attachments.getAdapter().getItemCount() == 4);
    }

    @Test
    public void showsAnErrorWhenAnAttachedFileIsGoneBeforeItIsSent() throws Exception {
        SupportScreen support = openSupport();
        support.findViewById(R.id.button_mail_subjects).performClick();
        choose(support, "dialog_options", 0);
        ((EditText) support.findViewById(R.id.input_message)).setText("Hello");
        // The file is deleted after it is attached, so the send can't upload it and the connection
        // error appears.
        File gone = image("gone.png");
        pick(support, gone);
        assertTrue(gone.delete());

        support.findViewById(R.id.button_send_message).performClick();
        waitUntil(() -> shows(support.getWindow().getDecorView(), support.getString(R.string.error_connection)));
    }

    @Test
    public void keepsTheAttachmentsAndTheCameraPhotoWhenTheScreenIsRecreated() throws Exception {
        ActivityController<SupportScreen> controller = startSupport();
        pick(controller.get(), image("one.png"));
        // A camera app that resolves ACTION_IMAGE_CAPTURE lets the photo option start; entry 0 of
        // dialog_photo is the camera, and entry 1 is the gallery that pick uses.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        controller.get().findViewById(R.id.buttonUploadFile).performClick();
        choose(controller.get(), "dialog_photo", 0);
        ShadowActivity.IntentForResult shot = shadowOf(controller.get()).getNextStartedActivityForResult();
        // the camera app writes its photo to the file the screen made for it
        File[] made = controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        Files.copy(image("shot.png").toPath(), made[0].toPath(), StandardCopyOption.REPLACE_EXISTING);

        // the system recreates the screen while the camera app is in front
        controller.recreate();
        // The result carries an empty intent and goes to the recreated activity, so the photo can
        // only be found through the file remembered across recreation; two rows show that the
        // earlier pick survived too.
        shadowOf(controller.get()).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent());
        waitUntil(() -> ((RecyclerView) controller.get().findViewById(R.id.recyclerAttachments)).getChildCount() == 2);
    }

    /** Opens the gallery from the attach button and hands back the files as a multiple choice. */
    private static void pick(SupportScreen support, File... files) {
        support.findViewById(R.id.buttonUploadFile).performClick();
        choose(support, "dialog_photo", 1);
        ShadowActivity shadow = shadowOf(support);
        // The gallery option starts a chooser for a result; its intent is taken from the queue and
        // checked before the reply.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The files go back as ClipData items, the first as the clip's initial item with an empty
        // label; files must hold at least one entry.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadow.receiveResult(gallery, Activity.RESULT_OK, data);
        waitUntil(() -> true);
    }

    /**
     * Waits for the list dialog with this tag, then clicks the row at position, passing position
     * as the id as well.
     */
    private static void choose(SupportScreen support, String tag, int position) {
        waitUntil(() -> support.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ListView list = ((DialogFragment) support.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.list);
        list.performItemClick(null, position, position);
        waitUntil(() -> true);
    }

    /**
     * A blank 64 by 64 ARGB PNG in the cache directory, replacing any earlier file of that name;
     * it is far below the 5 MB limit.
     */
    private File image(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private SupportScreen openSupport() {
        return startSupport().get();
    }

    /**
     * READ_EXTERNAL_STORAGE is granted before the screen is built; the controller is returned so
     * that a test can recreate the activity.
     */
    private ActivityController<SupportScreen> startSupport() {
        openSection(R.id.drawer_help, HelpFragment.class).getView().findViewById(R.id.action_support).performClick();
        Intent intent = waitForStarted(SupportScreen.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SupportScreen.class, intent).setup();
    }
}
