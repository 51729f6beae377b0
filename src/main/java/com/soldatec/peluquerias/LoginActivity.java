/*
 * Authenticates a user by three routes that all end in the same server login task. E-mail and
 * password are checked locally, the remember-me choice is saved or cleared, and ExecuteLogin calls
 * Connection.login off the UI thread. Facebook and Google (through Firebase) sign-ins return via
 * onActivityResult with request codes 64206 and 1001. Their name, e-mail and provider id go to
 * ExecuteRedesSociales, which registers the user with that id as password and then runs
 * ExecuteLogin with the same pair. Only a "0" login result opens InicioActivity and closes this
 * screen; other codes show warning dialogs.
 */
package com.soldatec.peluquerias;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.Utilidades.CustomDialogs;
import com.soldatec.peluquerias.Utilidades.Utilidades;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{

    private EditText email, password;
    private LinearLayout facebook, google;
    private CheckBox guarda_login;
    private RelativeLayout registrarse, olvidado, entrar;


    /**
     * Set true when Facebook reports success, and false on an SDK error or when the profile reply
     * cannot be parsed.
     */
    private boolean facebookLogin;
    /**
     * Receives the Facebook SDK's activity results; onActivityResult must forward them here for
     * the callback registered in onCreate to fire.
     */
    private CallbackManager callbackManager;
    /**
     * Latest successful Facebook login, filled by onSuccess; onActivityResult starts the profile
     * request only when this is non-null.
     */
    private LoginResult loginResult;

    private boolean googleLogin;
    private GoogleApiClient apiClient;

    FirebaseAuth auth;
    /**
     * Built in onCreate with an ID-token request, which firebaseAuthWithGoogle needs to create the
     * Firebase credential.
     */
    GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        auth = FirebaseAuth.getInstance();

        Log.d("id_web_cliente", getString(R.string.default_web_client_id));



        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        facebook = findViewById(R.id.facebook);
        google = findViewById(R.id.google);
        guarda_login = findViewById(R.id.guarda_login);
        registrarse = findViewById(R.id.registrarse);
        olvidado = findViewById(R.id.olvidado);
        entrar = findViewById(R.id.entrar);

        // Cargar preferencias de recordar usuario y password
        Utilidades.CargarPreferenciasRecordar( email, password, guarda_login);


        entrar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure: empty e-mail, e-mail without
                // '@' (so "a@" passes), empty password, then a length outside 6–16. The emptiness
                // tests use trimmed text, but the length test counts the raw text including
                // spaces; "abc" fails with 3 characters.
                if (email.getText().toString().trim().equalsIgnoreCase("")) {

                    CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_email_vacio));

                } else if (!email.getText().toString().trim().contains("@")) {

                    CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_email_formato));

                }
                else if (password.getText().toString().trim().equalsIgnoreCase("")) {

                    CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_pass_vacia));

                } else if (password.getText().toString().length() < 6 || password.getText().toString().length() > 16) {

                    CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_pass_tamano));

                } else {

                    // Guardar en las preferencias
                    if (guarda_login.isChecked()){

                        // The remember-me choice is applied before the request is sent, so
                        // credentials are saved or cleared whether or not the login then succeeds.
                        Utilidades.GuardarPreferenciasRecordar(email, password, guarda_login);

                    } else{
                        Utilidades.BorrarPreferenciasRecordar();
                    }

                    // Both values are trimmed again before sending, so the server receives the
                    // trimmed form of what was validated.
                    new ExecuteLogin(email.getText().toString().trim(), password.getText().toString().trim()).execute();
                }

            }
        });


        olvidado.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialogs.recuperarDatos(LoginActivity.this);
            }
        });

        registrarse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LoginActivity.this, RegistroActivity.class);
                startActivity(intent);
            }
        });


        // INICIO FACEBOOK
        facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Clears any current Facebook session first, then asks for public profile, e-mail,
                // birthday and friends permissions in a new login.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));

                Log.d("faze login", "Ok");
            }
        });

        // The SDK is initialised and the callback registered during onCreate, so both are ready
        // before any Facebook tap or result arrives.
        FacebookSdk.sdkInitialize(getApplicationContext());

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                // Only the result is stored here; the profile fetch and server calls start later,
                // in onActivityResult, after the callback manager has processed the reply.
                LoginActivity.this.loginResult = loginResult;
                facebookLogin = true;

                Log.d("faze", "2");
            }

            @Override
            public void onCancel() {
                Log.d("faze", "3");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                facebookLogin = false;
                Log.d("faze", "4");
                Log.d("fazebook", e.toString());
            }
        });
        // FIN FACEBOOK


        // INICIO GOOGLE
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build());
        google.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("gooogle", "1");
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // Request code 1001 is the value onActivityResult tests to recognise the Google
                // sign-in reply.
                startActivityForResult(signInIntent, 1001);
            }
        });
        // FIN GOOGLE
    }


    /**
     * Dispatches by request code: 1001 handles the Google chooser, 64206 hands the reply to the
     * Facebook callback manager, and any other code does nothing beyond super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("gooogle", "2");

        Log.d("faze", "5");


        Log.d("faze", "6");

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001/*RC_SIGN_IN*/) {

            Log.d("gooogle", "3");

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                Log.d("gooogle", "4");
                // getResult throws ApiException when no account was obtained; that case is only
                // logged, so the user sees no dialog.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.d("gooogle", "5 " + e.toString());
            }

        } else if (requestCode == 64206) {

            // Resultado del login de Facebook
            Log.d("faze", "8");

            // Forwarding must come first, because the onSuccess callback registered in onCreate is
            // what sets loginResult, which the next check reads.
            callbackManager.onActivityResult(requestCode, resultCode, data);

            if (loginResult != null) {

                Log.d("faze", "9");

                // Traduir les dades de facebook
                Log.d("jotason", "1: " + loginResult.toString());
                // Requests the current user's profile from the Graph API with the stored access
                // token; of the requested fields only name, email and id are used below.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.d("faze", "10");
                                Log.d("jotason", "2: " + object.toString());
                                Log.d("jotason", "3: " + response.toString());

                                try {

                                    Log.d("faze", "11");
                                    // The Facebook id becomes the password for the registration
                                    // and login tasks. getString throws JSONException when a field
                                    // is missing, for example when no e-mail was granted, and that
                                    // case ends in the catch with no dialog.
                                    new ExecuteRedesSociales(object.getString("name"), object.getString("email"), object.getString("id")).execute();


                                } catch (NullPointerException | JSONException e) {
                                    e.printStackTrace();
                                    facebookLogin = false;
                                    Log.d("faze", "12" + e);
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender, birthday");
                Log.d("faze", "13");
                request.setParameters(parameters);
                request.executeAsync();
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        Log.d("gooogle", "6");
        // The ID token requested in onCreate turns the Google account into a Firebase credential;
        // no access token is passed.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // The listener is scoped to this activity, so it is dropped once the activity stops.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        Log.d("gooogle", "7");
                        if (task.isSuccessful()) {

                            Log.d("gooogle", "8");
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = auth.getCurrentUser();
                            // The Firebase uid plays the same role as the Facebook id and is sent
                            // as the password for registration and the login that follows.
                            new ExecuteRedesSociales(user.getDisplayName(), user.getEmail(), user.getUid()).execute();


                        } else {

                            Log.d("gooogle", "9");
                            // If sign in fails, display a message to the user.
                            CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.error_login_google));
                        }
                    }
                });
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("faze", "16");
    }



    /*****************************************/
    // LOGIN
    /*****************************************/
    private class ExecuteLogin extends AsyncTask {

        /**
         * Runs the e-mail login. onPreExecute shows a blocking spinner on the UI thread,
         * doInBackground stores the code from Connection.login in resultado, and onPostExecute
         * maps that code to navigation or a warning.
         */
        private ProgressDialog barProgressDialog;
        private String resultado;
        private String email, password;


        public ExecuteLogin (String email, String password){
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Antes de lanzar el proceso mostrar un cuadro de diálogo de progreso
            barProgressDialog = new ProgressDialog(LoginActivity.this, R.style.MyTheme);

            Window window = barProgressDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            // Not cancelable, so the spinner cannot be dismissed and a second login cannot start
            // while one is pending.
            barProgressDialog.setCancelable(false);
            barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            barProgressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // The result goes into a field rather than the return value; onPostExecute reads it
            // after the background work ends.
            resultado = Connection.login(email, password);

            return null;
        }

        /**
         * Code mapping: "0" opens InicioActivity, "1" shows the error_login text, "2" a server
         * error and "4" a connection error. Anything else, including "3", shows the general error
         * with Utilidades.error_servidor appended.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            /* CERRAR EL PROGRESS BAR */
            barProgressDialog.dismiss();
            /* FIN CERRAR */

            if (resultado.equalsIgnoreCase("0")){ //Login Ok

                // Ir activity principal
                startActivity(new Intent(LoginActivity.this, InicioActivity.class));
                // finish removes the login screen from the back stack, so going back from the menu
                // does not return here.
                finish();

            }
            else if (resultado.equalsIgnoreCase("1")){

                CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.error_login));
            }
            else if (resultado.equalsIgnoreCase("2")){

                CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_error_servidor));
            }
            else if (resultado.equalsIgnoreCase("4")) {

                CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_error_conexion));
            }
            else {
                CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.error_general) + " " + Utilidades.error_servidor);
                // Cleared after display so that a later general error does not repeat an old
                // server message.
                Utilidades.error_servidor = "";
            }

        }
    }
    /*****************************************/
    // FIN LOGIN
    /*****************************************/





    /*****************************************/
    // PETICIÓN ALTA DE CLIENTE CON REDES SOCIALES
    /*****************************************/
    private class ExecuteRedesSociales extends AsyncTask {

        /**
         * Registers a social-login user and then logs in. Connection.registrar receives the name,
         * an empty second argument, the e-mail and the provider id as password, and no progress
         * dialog is shown during this request.
         */
        private String resultado;
        private String nombre, email, password;


        public ExecuteRedesSociales (String nombre, String email, String password){
            this.nombre = nombre;
            this.email = email;
            this.password = password;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object[] params) {

            resultado = Connection.registrar(nombre, "", email, password);

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Both "ok" and any unrecognised reply continue to ExecuteLogin with the same e-mail
            // and id. "1", "2" and "3" show warnings; here "3" is the connection error, whereas
            // ExecuteLogin uses "4" for it.
            if (resultado.equalsIgnoreCase("ok")){ //Alta cliente Ok

                new ExecuteLogin(email, password).execute();
            }
            else if (resultado.equalsIgnoreCase("1")){

                CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.error_login));
            }
            else if (resultado.equalsIgnoreCase("2")){

                CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_error_servidor));
            }
            else if (resultado.equalsIgnoreCase("3")){

                CustomDialogs.openWarningDialog(LoginActivity.this, getResources().getString(R.string.str_error_conexion));
            }
            else {

                new ExecuteLogin(email, password).execute();
            }

        }
    }
    /*****************************************/
    // FIN PETICIÓN REGISTRO
    /*****************************************/


}
