/*
 * Hosts the login screen and acts as the view half of a presenter pair: onCreate builds the form,
 * creates a LoginPresenter from the launching intent, and later forwards email submits and Google
 * sign-in results to it. The presenter calls back through the LoginContract.View methods to
 * prefill the email, hide one of the two sign-in routes, enable or disable the buttons, show error
 * dialogs or finish. Google sign-in goes through a GoogleApiClient that is built on first use and
 * auto-managed by this activity. A sign-out asked for while the client is disconnected is held in
 * isSignOutRequest and carried out in onConnected. Click listeners exist only between onResume and
 * onPause.
 */
package com.appsflyer.android.authenticator.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.android.authenticator.AccountConstants;
import com.appsflyer.android.authenticator.NotificationHelper;
import com.appsflyer.android.authenticator.R;
import com.appsflyer.android.authenticator.customtabs.CustomTabActivityHelper;
import com.appsflyer.android.authenticator.forgot.ForgotPasswordActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

@SuppressWarnings("ConstantConditions")
public class LoginActivity extends AppCompatActivity implements LoginContract.View, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Request code used to start the Google sign-in activity; onActivityResult only handles
     * results that carry it.
     */
    private static final int RC_SIGN_IN = 52515;
    private static final String CREATE_ACC_URL = "https://www.vendor.example/get-started";
    private NotificationHelper notificationHelper;

    private GoogleApiClient googleClient;
    EditText tvEmail, tvPass;
    private View vSubmit;
    private View vGoogleSignIn, leftLine, rightLine, orView;
    private TextWatcher loginTextWatcher;
    private View.OnClickListener googleSigninListener, submitListener;
    LoginContract.Presenter loginPresenter;
    /**
     * Passed to requestIdToken when the Google client is first built; null when the launching
     * intent had no request id extra.
     */
    String googleRequestId;
    /**
     * Set by startGoogleSignOut and cleared by startGoogleSignIn, so a connection completing in
     * onConnected signs out only when the latest request was a sign-out.
     */
    private boolean isSignOutRequest;


    /**
     * Starts the screen for a result with only the Google request id as extra; the caller receives
     * RESULT_OK from finish.
     */
    public static void startForResult(Activity context, String googleRequestId, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(AccountConstants.KEY_GOOGLE_REQUEST_ID, googleRequestId);
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_view);
        // The views must be looked up before the presenter is created, because the presenter
        // constructor immediately calls view methods such as hideGoogleSignIn, fixEmail or
        // startGoogleSignIn on them.
        setReferences(getIntent());
        setPresenter(getIntent());
        notificationHelper = new NotificationHelper(getString(R.string.progress_dialog_title), getString(R.string.progress_dialog_txt));
    }

    private void setPresenter(Intent intent) {
        loginPresenter = new LoginPresenter(this, intent);
    }

    private void setReferences(Intent intent) {
        ((TextView) findViewById(R.id.apps_version)).setText(getString(R.string.app_version, "1.1.3.0"));
        tvEmail = findViewById(R.id.login_email);
        tvPass = findViewById(R.id.login_pass);
        setDemoCredentialsIfDebug();
        // Credentials handed on by the account manager (e.g. after a password reset) prefill the form.
        if (intent.getStringExtra(AccountConstants.USER_EMAIL_BUNDLE_KEY) != null) {
            tvEmail.setText(intent.getStringExtra(AccountConstants.USER_EMAIL_BUNDLE_KEY));
            tvPass.setText(intent.getStringExtra(AccountConstants.USER_PSW_BUNDLE_KEY));
        }
        vSubmit = findViewById(R.id.login_submit);
        vGoogleSignIn = findViewById(R.id.login_google);
        googleRequestId = intent.getStringExtra(AccountConstants.KEY_GOOGLE_REQUEST_ID);

        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        orView = findViewById(R.id.or_label);

        // The progress dialog stays up while the Google account picker is open; showError hides it
        // and finish dismisses it.
        googleSigninListener = view -> {
            startGoogleSignIn(googleRequestId);
            showProgressDialog();
        };

        submitListener = view -> startUserLogin();

        loginTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // link buttons: create account and forgot password =>
        findViewById(R.id.create_account).setOnClickListener(v -> CustomTabActivityHelper.openCustomTab(v.getContext(), Uri.parse(CREATE_ACC_URL)));
        findViewById(R.id.forgot_password).setOnClickListener(v -> ForgotPasswordActivity.start(this));

    }

    // View contract methods --->
    @Override
    public void finish() {
        // Lets the presenter deliver the account result or a cancellation to the authenticator
        // response before the activity closes.
        loginPresenter.onFinish();
        dismissProgressDialog();
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void fixEmail(String email) {
        tvEmail.setText(email);
    }

    @Override
    public void disableSubmitButtons(boolean isDisabled) {
        // Both routes are switched together so a second request cannot start while one is running;
        // the presenter re-enables them on every error.
        vSubmit.setEnabled(!isDisabled);
        vGoogleSignIn.setEnabled(!isDisabled);
    }

    @Override
    public void hideEmailSubmit() {
        vSubmit.setVisibility(View.GONE);
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        orView.setVisibility(View.GONE);
    }

    @Override
    public void hideGoogleSignIn() {
        vGoogleSignIn.setVisibility(View.GONE);
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        orView.setVisibility(View.GONE);
        // Clearing the field means the next onResume attaches null, so the hidden Google button
        // stays without a click handler.
        googleSigninListener = null;
    }

    @Override
    public void showError(LoginContract.Presenter.LoginError error) {
        hideProgressDialog();
        int titleId;
        int textId;
        // Both Google cases also sign the Google client out; NETWORK, INVALID_COOKIES and any
        // other value fall through to the connection-error texts.
        switch (error) {
            case CREDENTIALS:
                titleId = R.string.error_credentials_title;
                textId = R.string.error_credentials_text;
                break;
            case GOOGLE_ERROR:
                titleId = R.string.error_google_title;
                textId = R.string.error_connection_and_google_text;
                startGoogleSignOut();
                break;
            case GOOGLE_AUTH:
                titleId = R.string.error_google_title;
                textId = R.string.error_credentials_text;
                startGoogleSignOut();
                break;
            case NETWORK:
            case INVALID_COOKIES:
            default:
                titleId = R.string.error_connection_title;
                textId = R.string.error_connection_and_google_text;
                break;
        }

        notificationHelper.showAlertDialog(this, titleId, textId);
    }

    // <--- View contract methods



    @Override
    protected void onPause() {
        // Detaching here and re-attaching in onResume means clicks and text watching are handled
        // only while the activity is in the foreground.
        removeListeners();
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        setListeners();
    }


    /**
     * The client is built only once; later calls return the same instance and ignore the request
     * id passed in. enableAutoManage ties its connection to this activity's lifecycle and routes
     * connection failures to onConnectionFailed.
     */
    private GoogleApiClient getGoogleApiClient(String googleRequestId) {
        if (googleClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(googleRequestId)
                    .requestEmail()
                    .build();
            googleClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addConnectionCallbacks(this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        return googleClient;
    }

    private void removeListeners() {
        vSubmit.setOnClickListener(null);
        vGoogleSignIn.setOnClickListener(null);
        tvEmail.removeTextChangedListener(loginTextWatcher);
        tvPass.removeTextChangedListener(loginTextWatcher);
    }

    private void setListeners() {
        vSubmit.setOnClickListener(submitListener);
        vGoogleSignIn.setOnClickListener(googleSigninListener);
        tvEmail.addTextChangedListener(loginTextWatcher);
        tvPass.addTextChangedListener(loginTextWatcher);
    }

    private void setDemoCredentialsIfDebug() {
    }

    /**
     * The fields are read unchecked; the presenter validates them and, when they fail, shows a
     * credentials error and re-enables the buttons.
     */
    private void startUserLogin() {
        String userName = tvEmail.getText().toString();
        String password = tvPass.getText().toString();
        showProgressDialog();
        loginPresenter.onEmailSubmit(userName, password);
    }


    @Override
    public void startGoogleSignIn(String googleRequestId) {
        // Clears any pending sign-out so that a connection made for this sign-in does not sign out
        // the account being chosen.
        isSignOutRequest = false;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient(googleRequestId));
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void startGoogleSignOut() {
        isSignOutRequest = true;
        GoogleApiClient googleApiClient = getGoogleApiClient(googleRequestId);
        // Signing out needs a connected client; otherwise connect now and let onConnected perform
        // the sign-out, since isSignOutRequest is already true.
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient);
        } else {
            googleApiClient.connect();
        }
    }

    @Override
    public void dismissProgressDialog() {
        notificationHelper.dismissProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        notificationHelper.showProgressDialog(this);
    }

    @Override
    public void hideProgressDialog() {
        notificationHelper.hideProgressDialog();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    // Activity override methods --->
    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity together with the activities below it in the same
        // task.
        finishAffinity();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The running auth request is cancelled first so no presenter callback reaches this view
        // after it is destroyed.
        loginPresenter.onDestroy();
        notificationHelper.dismissProgressDialog();
        // The client exists only if a Google sign-in or sign-out was started; stopAutoManage
        // releases the lifecycle link before the explicit disconnect.
        if (googleClient != null) {
            googleClient.stopAutoManage(this);
            googleClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every failure (a non-OK result code, a null or unsuccessful result, or a missing
        // account) ends in exactly one onGoogleSignInError call; for example a cancelled picker
        // returns RESULT_CANCELED, leaves isGoogleAuthed false and leads to the Google error
        // dialog.
        if (RC_SIGN_IN == requestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            boolean isGoogleAuthed = false;
            if (RESULT_OK == resultCode && result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    isGoogleAuthed = true;
                    loginPresenter.onGoogleSignInClick(acct.getEmail(), acct.getIdToken());
                }
            }

            if (!isGoogleAuthed) {
                loginPresenter.onGoogleSignInError();
            }
        }
    }
    // <--- Activity override methods


    // Google api connection callback implementation =>

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Reuses showError, so a failed connection also hides the progress dialog and triggers a
        // sign-out request.
        showError(LoginContract.Presenter.LoginError.GOOGLE_ERROR);
    }

    @Override
    public void onConnected(Bundle bundle) {
        if(isSignOutRequest) {
            // Performs the sign-out that startGoogleSignOut deferred because the client was not
            // connected yet.
            Auth.GoogleSignInApi.signOut(getGoogleApiClient(googleRequestId));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only the progress dialog is hidden; no sign-in or sign-out is retried here.
        hideProgressDialog();
    }
    // <-- Google api connection callback implementation
}
