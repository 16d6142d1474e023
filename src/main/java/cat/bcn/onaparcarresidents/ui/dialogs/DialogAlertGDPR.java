/*
 * Non-cancelable consent dialog with three switches for data-use levels. Views are bound and a
 * profile fetch starts when the dialog is created, and the switch listeners keep the three
 * switches and the accepted flags in step. On confirm, the GDPR condition id is read from remote
 * settings. The chosen level then either goes to an OnFinishListener, which takes over the
 * submission, or is sent with AcceptGDPR, after which the cached profile is rewritten with the new
 * id and type. onDestroyView releases the bindings and disposes the three actions.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.conditions.AcceptGDPR;
import cat.bcn.onaparcarresidents.core.actions.profile.GetProfile;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForProfile;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.data.workers.WorkerForUseConditions;
import cat.bcn.onaparcarresidents.ui.screens.webview.GenericWebScreen;
import cat.bcn.onaparcarresidents.utils.Logger;

import java.util.Locale;

public class DialogAlertGDPR extends DialogFragment {

    @BindView(R.id.text_conditions_level0)
    TextView conditionLevel0;
    @BindView(R.id.text_conditions_level1)
    TextView conditionLevel1;
    @BindView(R.id.text_conditions_level2)
    TextView conditionLevel2;
    @BindView(R.id.switch_level0)
    SwitchCompat switchLevel0;
    @BindView(R.id.switch_level1)
    SwitchCompat switchLevel1;
    @BindView(R.id.switch_level2)
    SwitchCompat switchLevel2;
    @BindView(R.id.button_dialog)
    Button buttonDialog;
    @BindView(R.id.porgress_bar)
    ProgressBar progressBar;

    private Unbinder unbinder;

    /**
     * Flags read by buttonDialog and getConditionId; they do not always mirror the switches, since
     * checking level 0 turns every switch on but sets only acceptedLevel0.
     */
    private boolean acceptedLevel0 = false;
    private boolean acceptedLevel1 = false;
    private boolean acceptedLevel2 = false;

    private OnFinishListener listener;
    private OnAcceptedListener listenerAccepted;

    private GetProfile getProfile;
    private GetSettings getSettings;
    private AcceptGDPR acceptGDPR;
    private RepositorySingle<ResponseProfile, Profile> repositoryProfile;

    /**
     * Filled asynchronously by setProfile; stays null if the fetch has not succeeded by the time
     * acceptance completes.
     */
    private Profile profile;

    public DialogAlertGDPR() {
    }

    public static DialogAlertGDPR newInstance() {
        DialogAlertGDPR fragment = new DialogAlertGDPR();
        Bundle args = new Bundle();
        // Back press and outside taps do not close the dialog; it closes only through dismiss()
        // once a choice has been processed.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManagerSession session = ManagerForSession.get(getContext());
        repositoryProfile = new RepositoryForProfile();
        // The profile action gets its own repository instance, separate from repositoryProfile,
        // which is used for saving.
        getProfile = new GetProfile(new RepositoryForProfile());
        getSettings = new GetSettings(new RepositoryForSettings());
        // The session is used only by the worker that submits the acceptance.
        acceptGDPR = new AcceptGDPR(new WorkerForUseConditions(session));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View callback_view = View.inflate(getActivity(), R.layout.dialog_alert_conditions, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme_Conditions);
        builder.setView(callback_view);
        // Binding must come before setToggles, which attaches listeners to the bound switches.
        unbinder = ButterKnife.bind(this, callback_view);
        setProfile();
        setToggles();
        return builder.create();
    }

    private void setProfile() {
        getProfile.execute(GetProfile.Params.empty(), new CallbacksForAction<Profile>() {
            @Override
            public void onSuccess(Profile data) {
                profile = data;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and detaches the click handlers; the three actions are
        // disposed after that.
        unbinder.unbind();
        getProfile.dispose();
        getSettings.dispose();
        acceptGDPR.dispose();
    }

    @OnClick(R.id.button_dialog)
    public void buttonDialog() {

        // At least one level must be accepted; otherwise a toast is shown at the top of the
        // screen, 50 px below the edge.
        if (!acceptedLevel0 && !acceptedLevel1 && !acceptedLevel2) {
            Toast toast = Toast.makeText(getContext(), R.string.error_accept_data_policy, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
            toast.show();
            return;
        }


        getConditionId();
    }


    /**
     * Declared before checked1ChangeListener and checked0ChangeListener because each lambda refers
     * by simple name to listeners declared above it, and a forward reference in a field
     * initializer does not compile. Turning level 2 off also turns levels 0 and 1 off, which runs
     * their listeners.
     */
    private final CompoundButton.OnCheckedChangeListener checked2ChangeListener = (compoundButton, checked) -> {
        if (checked) {
            acceptedLevel2 = true;
        } else {
            acceptedLevel2 = false;
            switchLevel0.setChecked(false);
            switchLevel1.setChecked(false);
        }
    };

    private final CompoundButton.OnCheckedChangeListener checked1ChangeListener = (compoundButton, checked) -> {
        if (checked) {
            acceptedLevel1 = true;
            acceptedLevel2 = false;
            // Switch 2's listener is detached while it is set in code, so it does not change
            // acceptedLevel2; e.g. checking level 1 leaves level1 true, level2 false and a
            // submitted type of 1.
            switchLevel2.setOnCheckedChangeListener(null);
            switchLevel0.setChecked(false);
            switchLevel2.setChecked(true);
            switchLevel2.setOnCheckedChangeListener(checked2ChangeListener);
        } else {
            acceptedLevel1 = false;
            if (switchLevel2.isChecked()) {
                acceptedLevel2 = true;
            }
            // Unchecking level 0 runs its listener, which keeps acceptedLevel1 only if switch 1 is
            // still on.
            switchLevel0.setChecked(false);
        }
    };

    private final CompoundButton.OnCheckedChangeListener checked0ChangeListener = (compoundButton, checked) -> {
        if (checked) {
            acceptedLevel0 = true;
            acceptedLevel1 = false;
            acceptedLevel2 = false;
            // Both listeners are detached so that turning switches 1 and 2 on does not set their
            // flags; only acceptedLevel0 stays true, and the submitted type is 0.
            switchLevel1.setOnCheckedChangeListener(null);
            switchLevel2.setOnCheckedChangeListener(null);
            switchLevel1.setChecked(true);
            switchLevel2.setChecked(true);
            switchLevel1.setOnCheckedChangeListener(checked1ChangeListener);
            switchLevel2.setOnCheckedChangeListener(checked2ChangeListener);
        } else {
            acceptedLevel0 = false;
            if (switchLevel1.isChecked()) {
                acceptedLevel1 = true;
            }
        }
    };

    private void setToggles() {
        switchLevel0.setOnCheckedChangeListener(checked0ChangeListener);
        switchLevel1.setOnCheckedChangeListener(checked1ChangeListener);
        switchLevel2.setOnCheckedChangeListener(checked2ChangeListener);
    }

    @OnClick(R.id.open_data_protection)
    public void openDataProtection() {
        GetSettings.Params params = GetSettings.Params.create(false);
        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings settings) {
                String localeCode = Locale.getDefault().getLanguage();
                // Settings keys are suffixed with the device language, e.g. GDPRURL.ca for
                // Catalan.
                String keySearch = "GDPRURL" + "." + localeCode;
                String dataUrl = settings.getPreferences().get(keySearch);
                openWebData(dataUrl);
            }

            // A failure to fetch settings is ignored, and no page is opened.
            @Override
            public void onError(Throwable error) {
            }
        });
    }

    private void openWebData(String urlWeb) {
        Intent intent = new Intent(getActivity(), GenericWebScreen.class);
        // Passes the title as a string resource id and the URL as intent extras.
        intent.putExtra("title_resource", R.string.platform_data_policy);
        intent.putExtra("url", urlWeb);
        startActivity(intent);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setListenerAccepted(OnAcceptedListener listenerAccepted) {
        this.listenerAccepted = listenerAccepted;
    }

    private void getConditionId() {
        GetSettings.Params params = GetSettings.Params.create(false);
        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings settings) {
                String gdpr_id = settings.getPreferences().get("GDPRId");
                // Level 2 outranks level 1, which outranks level 0: with level1 and level2 both
                // true the type is 2, and with only level0 set it is 0.
                int typeSelected = acceptedLevel1 ? 1 : 0;

                if (acceptedLevel2) {
                    typeSelected = 2;
                }

                int gdprIdInt;
                try {
                    // A missing or non-numeric id throws NumberFormatException, and 1 is used
                    // instead.
                    gdprIdInt = Integer.valueOf(gdpr_id);
                } catch (NumberFormatException exception) {
                    gdprIdInt = 1;
                    Logger.print("NOT FOUND");
                }

                // With an OnFinishListener set, the caller receives the id and type and nothing is
                // submitted here; otherwise the acceptance is sent directly.
                if (listener == null)
                    acceptGDPR(gdprIdInt, typeSelected);
                else {
                    listener.onFinish(gdprIdInt, typeSelected);
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable error) {
                Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void acceptGDPR(int acceptConditionId, int typeSelected) {
        AcceptGDPR.Params params = AcceptGDPR.Params.create(acceptConditionId, typeSelected);

        acceptGDPR.execute(params, new CallbacksForTask() {
            @Override
            protected void onStart() {
                // Hides the confirm button while the request runs, so it cannot be pressed again
                // until completion or error.
                progressBar.setVisibility(View.VISIBLE);
                buttonDialog.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.INVISIBLE);
                buttonDialog.setVisibility(View.VISIBLE);
                // Saves a copy of the fetched profile carrying the accepted id and type; this is
                // skipped if the profile fetch has not succeeded yet.
                if (profile != null) {
                    final ResponseProfile responseProfile = new ResponseProfile();
                    responseProfile.setEmail(profile.getEmail());
                    responseProfile.setFullName(profile.getName());
                    responseProfile.setDocumentType(profile.getDocument().getType());
                    responseProfile.setDocumentNumber(profile.getDocument().getNumber());
                    responseProfile.setMobileNumber(profile.getPhone().getNumber());
                    responseProfile.setMobilePrefix(profile.getPhone().getPrefix());
                    responseProfile.setAvatarURL(profile.getAvatarURL());
                    responseProfile.setGdprId(acceptConditionId);
                    responseProfile.setGdprType(typeSelected);
                    repositoryProfile.item(responseProfile);
                }
                if (listenerAccepted != null) {
                    // Lets the host refresh its data after a successful acceptance.
                    listenerAccepted.shouldRetriggerUpdate();
                }
                dismiss();
            }

            @Override
            public void onError(Throwable error) {
                // Restores the button so the user can retry, and the dialog stays open.
                progressBar.setVisibility(View.INVISIBLE);
                buttonDialog.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Receives the choice in place of a submission by the dialog; the dialog dismisses itself
     * right after calling it.
     */
    public interface OnFinishListener {
        void onFinish(int gdprId, int typeSelected);
    }

    public interface OnAcceptedListener {
        void shouldRetriggerUpdate();
    }
}
