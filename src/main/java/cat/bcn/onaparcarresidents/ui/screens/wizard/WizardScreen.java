/*
 * Entry screen with a paged walkthrough, a dot indicator and three buttons that open the login,
 * registration and help screens. The ANIMATE extra decides whether it slides in from the bottom or
 * appears without a transition; when the extra is missing it animates.
 */
package cat.bcn.onaparcarresidents.ui.screens.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.screens.information.help.HelpScreen;
import cat.bcn.onaparcarresidents.ui.screens.signin.LoginScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.platform.RegisterScreen;

import com.viewpagerindicator.CirclePageIndicator;

public class WizardScreen extends AbstractActivity {

    /**
     * Boolean intent extra; false suppresses the entry animation.
     */
    public static final String ANIMATE = "animate";

    @BindView(R.id.pager)     ViewPager         pager;
    @BindView(R.id.indicator) CirclePageIndicator indicator;

    @Override
    protected void onResume(){
        super.onResume();
        // Sent on every resume, not only on creation, so coming back from a started screen reports
        // it again.
        sendEvent("Wizard");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final boolean showAnimation = intent.getBooleanExtra(ANIMATE, true);
        if(showAnimation) overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        else overridePendingTransition(0,0);
        setContentView(R.layout.screen_wizard);
        ButterKnife.bind(this);
        setViewPager();
    }

    private void setViewPager() {
        // The application context is enough to inflate the pages and outlives this activity.
        final AdapterPager adapter = new AdapterPager(getApplicationContext());
        pager.setAdapter(adapter);
        // Attached after setAdapter, because the indicator takes its page count from the pager's
        // adapter.
        indicator.setViewPager(pager);
    }

    @OnClick(R.id.button_login) void login() {
        // This screen is not finished, so pressing back from login returns to the wizard.
        startActivity(new Intent(this, LoginScreen.class));
    }

    @OnClick(R.id.button_register) void register() {
        startActivity(new Intent(this, RegisterScreen.class));
    }

    @OnClick(R.id.button_help) void openHelp() {
        startActivity(new Intent(this, HelpScreen.class));
    }
}
