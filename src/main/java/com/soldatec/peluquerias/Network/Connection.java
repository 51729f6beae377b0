/*
 * Sends form-encoded POST requests to the one server address in Utilidades.URL_SERVIDOR, where a
 * funcion field picks the action: register, log in, edit the profile, recover a password or list
 * appointments. Each method builds its body, opens a new connection that is closed after one
 * exchange, and turns the outcome into a short status string that the calling screen compares
 * against fixed values. Login and edit copy the returned JSON into the shared Utilidades.usuario,
 * and the appointment list refills the shared PeluqueriaList.arrayCitas, so callers read those
 * static objects after a "0" result. Every method does blocking network I/O, so it runs off the
 * main thread, as VerCitasActivity does.
 */
package com.soldatec.peluquerias.Network;

import android.content.Context;
import android.util.Log;

import com.soldatec.peluquerias.Utilidades.PeluqueriaList;
import com.soldatec.peluquerias.Utilidades.Utilidades;
import com.soldatec.peluquerias.modal.Citas;
import com.soldatec.peluquerias.modal.Servicio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

public class Connection {
    public static Charset utf8 = Charset.forName("UTF-8");
    public static Context contexto;

    /**
     * URL-encodes one form value as UTF-8, so "Ana María" is sent as Ana+Mar%C3%ADa;
     * String.valueOf turns a null argument into the text null, so a null field is sent as that
     * word instead of failing.
     */
    private static String codificar(String valor) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(valor), "UTF-8");
    }

    /**
     * Returns the server's body unchanged on HTTP 200, leaving its meaning to the caller; any
     * exception gives "2" and any other status code falls through to "1", unlike login and editar,
     * where "2" means a non-200 status.
     */
    public static String registrar(String nombre, String apellidos, String email, String clave) {
        HttpURLConnection httpcon = null;
        try {
            String data = "funcion=registro&"
                    + "nombre=" + codificar(nombre)
                    + "&apellidos=" + codificar(apellidos)
                    + "&email=" + codificar(email)
                    + "&password=" + codificar(clave);
            // Enviamos los datos por POST
            httpcon = (HttpURLConnection) ((new URL(Utilidades.URL_SERVIDOR).openConnection()));
            httpcon.setRequestMethod("POST");
            httpcon.setDoInput(true);
            httpcon.setDoOutput(true);
            // Sends an empty Accept-Encoding header in place of any the platform would add, and
            // Connection: close asks the server to drop the socket after this reply.
            httpcon.setRequestProperty("Accept-Encoding", "");
            httpcon.setRequestProperty("Connection", "close");
            // The declared length must equal the bytes written next; both come from
            // data.getBytes(), and the URL-encoded body is plain ASCII, so the count is the same
            // in any default charset.
            httpcon.setFixedLengthStreamingMode(data.getBytes().length);

            // Escribimos los datos
            httpcon.getOutputStream().write(data.getBytes());

            // Only a 200 response is read; any other code skips to the return after finally, once
            // the connection has been disconnected.
            if (httpcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder result = new StringBuilder();
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));
                String line;
                // readLine drops line breaks, so a body with the lines ab and cd comes back as
                // abcd.
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }
                rd.close();
                Log.d("registross",(result.toString()));
                return result.toString();
            }
        } catch (Exception ex) {
            Log.d("testregistro: ", ex.toString());
            return "2";
        } finally {
            if (httpcon != null) {
                httpcon.disconnect();
            }
        }


        return "1";
    }

	/**
	 * The nombre argument is sent as the email field. Returns "0" when a non-empty JSON body was
	 * copied into Utilidades.usuario, "1" for an empty body, "2" for a non-200 status and "3" for
	 * any exception, including a body that is not a JSON object.
	 */
	public static String login(String nombre, String clave){
        HttpURLConnection httpcon = null;
        try {
            String data = "funcion=login&"
                    + "email=" + codificar(nombre)
                    + "&password=" + codificar(clave);


                 // Enviamos los datos por POST
                httpcon = (HttpURLConnection) ((new URL(Utilidades.URL_SERVIDOR).openConnection()));
                httpcon.setRequestMethod("POST");

                httpcon.setDoInput(true);
                httpcon.setDoOutput(true);

                httpcon.setRequestProperty("Accept-Encoding", "");
                httpcon.setRequestProperty("Connection", "close");
                httpcon.setFixedLengthStreamingMode(data.getBytes().length);

                // Escribimos los datos
                httpcon.getOutputStream().write(data.getBytes());

                if (httpcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    StringBuilder result = new StringBuilder();
                    // This reader uses the platform default charset, while registrar and editar
                    // name UTF-8.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpcon.getInputStream()));
                    String line;
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }
                    rd.close();
                    // The raw body is stored in Utilidades.error_servidor before parsing, so it
                    // stays there even when the JSON step below throws.
                    Utilidades.error_servidor = result.toString();
                    Log.d("logginn", "vacio: "+ result.toString());
                    if(!Utilidades.error_servidor.equalsIgnoreCase("")) {
                        JSONObject json = new JSONObject(result.toString());
                        // opt returns null for a missing key, so toString throws and the catch
                        // returns "3"; the setters run one by one, so a failure partway leaves the
                        // earlier fields of the shared user already changed. The server's username
                        // key fills setNombre.
                        Utilidades.usuario.setId(json.opt("id").toString());
                        Utilidades.usuario.setEmail(json.opt("email").toString());
                        Utilidades.usuario.setNombre(json.opt("username").toString());
                        Utilidades.usuario.setApellidos(json.opt("apellidos").toString());
                    }
                    else {
                        return "1";
                    }
                    return "0";
                }
        }
        catch (Exception ex) {
            ex.printStackTrace();
           Log.d("testlogin", ex.toString());
            return "3";

        }
        finally{
            if (httpcon != null) {
                httpcon.disconnect();
            }
        }
		return "2";
	}

    /**
     * Sends the user id with the new profile values and applies the returned JSON to
     * Utilidades.usuario, with the same "0"/"1"/"2"/"3" meanings as login; here the body is read
     * as UTF-8.
     */
    public static String editar(String id, String nombre, String apellidos, String email, String clave)
    {
        HttpURLConnection httpcon = null;
        try {
            String data = "funcion=editar&"
                    +"id_usuario="+ codificar(id)
                    + "&nombre=" + codificar(nombre)
                    + "&apellidos=" +codificar(apellidos)
                    + "&email=" + codificar(email)
                    + "&password=" + codificar(clave);
            // Enviamos los datos por POST
            httpcon = (HttpURLConnection) ((new URL(Utilidades.URL_SERVIDOR).openConnection()));
            httpcon.setRequestMethod("POST");

            httpcon.setDoInput(true);
            httpcon.setDoOutput(true);

            httpcon.setRequestProperty("Accept-Encoding", "");
            httpcon.setRequestProperty("Connection", "close");
            httpcon.setFixedLengthStreamingMode(data.getBytes().length);

            // Escribimos los datos
            httpcon.getOutputStream().write(data.getBytes());

            if (httpcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder result = new StringBuilder();
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));
                String line;
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }
                rd.close();

                String datos=result.toString();
                Log.d("editar", datos);
                if(!datos.equalsIgnoreCase("")) {
                    JSONObject json = new JSONObject(datos);
                    Utilidades.usuario.setId(json.opt("id").toString());
                    Utilidades.usuario.setEmail(json.opt("email").toString());
                    Utilidades.usuario.setNombre(json.opt("username").toString());
                    Utilidades.usuario.setApellidos(json.opt("apellidos").toString());
                }
                else {
                    return "1";
                }
                return "0";
            }
        }
        catch (Exception ex) {
            Log.d("testregistro: ", ex.toString());
            return "3";
        }
        finally{
            if (httpcon != null) {
                httpcon.disconnect();
            }
        }
        return "2";

    }

    /**
     * Returns the server's body as-is on HTTP 200; an exception gives "1" and a non-200 status
     * gives "0".
     */
    public static String recuperarContraseña(String email)
    {
        HttpURLConnection httpcon = null;
        try {
            String data = "funcion=recuperarclave&"
                    + "email=" + codificar(email);

            // Enviamos los datos por POST
            httpcon = (HttpURLConnection) ((new URL(Utilidades.URL_SERVIDOR).openConnection()));
            httpcon.setRequestMethod("POST");

            httpcon.setDoInput(true);
            httpcon.setDoOutput(true);

            httpcon.setRequestProperty("Accept-Encoding", "");
            httpcon.setRequestProperty("Connection", "close");
            httpcon.setFixedLengthStreamingMode(data.getBytes().length);

            // Escribimos los datos
            httpcon.getOutputStream().write(data.getBytes());
            int responeCode=httpcon.getResponseCode();
            if (responeCode == HttpURLConnection.HTTP_OK) {
                StringBuilder result = new StringBuilder();
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpcon.getInputStream()));
                String line;
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }
                rd.close();
                Log.d("recuperar",result.toString()+responeCode);
                return result.toString();
            }
        } catch (Exception ex) {
            Log.d("testcontraseña", ex.toString());
            return "1";
        }
        finally{
            if (httpcon != null) {
                httpcon.disconnect();
            }
        }
        return "0";
    }

    /**
     * Fetches the appointments of the user named by email and password and rebuilds
     * PeluqueriaList.arrayCitas from the JSON array reply. Returns "0" after parsing, the server's
     * text when it equals usuario inexistente ignoring case, "1" for an empty body, "2" for a
     * non-200 status and "3" for any exception.
     */
    public static String ListaCitas(String nombre, String clave) {


        HttpURLConnection httpcon = null;
        String datos="";
        try {

            String data = "funcion=cita&"
                    + "email=" + codificar(nombre)
                    + "&password=" + codificar(clave);
            // Enviamos los datos por POST
            httpcon = (HttpURLConnection) ((new URL(Utilidades.URL_SERVIDOR).openConnection()));
            httpcon.setRequestMethod("POST");

            httpcon.setDoInput(true);
            httpcon.setDoOutput(true);

            httpcon.setRequestProperty("Accept-Encoding", "");
            httpcon.setRequestProperty("Connection", "close");
            httpcon.setFixedLengthStreamingMode(data.getBytes().length);
            // Escribimos los datos
            httpcon.getOutputStream().write(data.getBytes());
            int resultado=httpcon.getResponseCode();
            if (resultado == HttpURLConnection.HTTP_OK) {
                StringBuilder result = new StringBuilder();
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpcon.getInputStream()));
                String line;
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }
                rd.close();
                datos=result.toString();
                Log.d("citass",datos+resultado);
                // The no-user text is checked before parsing because it is not JSON and would
                // otherwise throw and end as "3".
                if(datos.equalsIgnoreCase("usuario inexistente"))
                {
                    return datos;
                }
                else if(!result.toString().equalsIgnoreCase(""))
                {
                    // The shared list is cleared only once a non-empty body has arrived, so a
                    // failed request keeps the previous appointments, while a parse error partway
                    // through leaves just the entries added so far.
                    PeluqueriaList.arrayCitas.clear();

                    JSONArray a = new JSONArray(datos);
                    for (int i = 0; i < a.length(); i++) {
                        JSONObject json = a.getJSONObject(i);

                        Citas citas = new Citas();
                        citas.setId_cita(json.optString("id_cita"));
                        citas.setId_form(json.optString("formid"));
                        citas.setFecha(json.optString("fecha_cita"));
                        citas.setHora(json.optString("hora_cita"));
                        citas.setTotal_price(json.optString("total_precio"));
                        citas.setData(json.optString("data"));

                        // The appointment goes into the list before its services are parsed, so
                        // the inner loop fills an object that is already in the list.
                        PeluqueriaList.arrayCitas.add(citas);


                        // servicios is read as a string and parsed again, which works whether the
                        // server sends a nested array or an array written as text; a missing key
                        // gives an empty string, which fails to parse and ends the whole call with
                        // "3".
                        JSONArray serv = new JSONArray(json.optString("servicios"));
                        for (int j = 0; j < serv.length(); j++) {
                            // json now points at a service; the appointment's own fields were all
                            // read above, and the outer loop fetches a fresh object each turn.
                            json = serv.getJSONObject(j);

                            Servicio servicio = new Servicio();
                            servicio.setId(json.optString("id"));
                            servicio.setNombre(json.optString("service"));
                            servicio.setPrecio(json.optString("price"));
                            servicio.setDuracion(json.optString("duration"));
                            servicio.setHora(json.optString("slot"));
                            citas.getServicios().add(servicio);

                        }
                    }
                }
                else {
                    return "1";
                }

                return "0";
            }
            else
            {
                Log.d("vacio", "resultado vacio");
            }

        } catch (Exception ex) {
            Log.d("testpiscinas", ex.toString());
            return "3";
        } finally {
            if (httpcon != null) {
                httpcon.disconnect();
            }
        }
        return "2";
    }


}
