package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void abreConLosDatosRecordados() {
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.soldatec.peluquerias.FacebookInitProvider");
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE)
                .edit().putBoolean("checked", true).putString("nombre", "ana@correo.es")
                .putString("pass", "secreto1").commit();

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertEquals("ana@correo.es", ((EditText) activity.findViewById(R.id.email)).getText().toString());
        assertEquals("secreto1", ((EditText) activity.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.guarda_login)).isChecked());
    }
}
