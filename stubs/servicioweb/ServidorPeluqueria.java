/*
 * Stand-in for the salon's web service, which can't be had here: one HTTP endpoint on 127.0.0.1
 * taking the POST form that Network/Connection sends (funcion=registro, login, editar,
 * recuperarclave, cita) and answering plain text as Connection reads it. Users live in memory;
 * appointments, which are booked on the salon's web site, come from a JSON data file: an array of
 * appointments, each with the email of its user and the fields that funcion=cita answers.
 */
package servicioweb;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServidorPeluqueria implements HttpHandler {

    public static final String RUTA = "/peluqueriaapp/webservice/api.php";

    private final HttpServer server;
    private final JSONArray citas;
    private final List<JSONObject> usuarios = new ArrayList<>();
    private int ultimoId = 0;

    /** Starts the service on 127.0.0.1 at the given port (0 picks a free one). */
    public ServidorPeluqueria(int puerto, File ficheroCitas) throws IOException, JSONException {
        citas = ficheroCitas == null ? new JSONArray()
                : new JSONArray(new String(Files.readAllBytes(ficheroCitas.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        server.createContext(RUTA, this);
        server.start();
    }

    /** The address to put in Utilidades.URL_SERVIDOR. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + RUTA;
    }

    public void parar() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int estado = 200;
        String respuesta;
        try {
            respuesta = responder(formulario(exchange.getRequestBody()));
        } catch (JSONException e) {
            estado = 500;
            respuesta = e.toString();
        }
        byte[] cuerpo = respuesta.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(estado, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    private static Map<String, String> formulario(InputStream in) throws IOException {
        ByteArrayOutputStream datos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            datos.write(buffer, 0, n);
        }
        Map<String, String> campos = new HashMap<>();
        for (String par : datos.toString("UTF-8").split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(URLDecoder.decode(par.substring(0, igual), "UTF-8"),
                        URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
            }
        }
        return campos;
    }

    private synchronized String responder(Map<String, String> campos) throws JSONException {
        String email = valor(campos, "email");
        String password = valor(campos, "password");
        JSONObject usuario = buscar("email", email);
        switch (valor(campos, "funcion")) {
            case "registro":
                if (usuario != null) {
                    return "el usuario ya existe";
                }
                usuario = new JSONObject().put("id", String.valueOf(++ultimoId)).put("password", password);
                usuarios.add(datos(usuario, campos));
                return "usuario registrado";
            case "login":
                return usuario != null && usuario.getString("password").equals(password)
                        ? publico(usuario) : "";
            case "editar":
                usuario = buscar("id", valor(campos, "id_usuario"));
                if (usuario == null) {
                    return "";
                }
                if (!password.isEmpty()) {
                    usuario.put("password", password);
                }
                return publico(datos(usuario, campos));
            case "recuperarclave":
                if (usuario == null) {
                    return "email no registrado";
                }
                Log.i("ServidorPeluqueria", "Email de recuperación de contraseña para " + email);
                return "ok";
            case "cita":
                if (usuario == null || !usuario.getString("password").equals(password)) {
                    return "usuario inexistente";
                }
                JSONArray suyas = new JSONArray();
                for (int i = 0; i < citas.length(); i++) {
                    if (citas.getJSONObject(i).optString("email").equalsIgnoreCase(email)) {
                        suyas.put(citas.getJSONObject(i));
                    }
                }
                return suyas.toString();
            default:
                return "funcion desconocida";
        }
    }

    private static String valor(Map<String, String> campos, String nombre) {
        String valor = campos.get(nombre);
        return valor == null ? "" : valor;
    }

    private JSONObject buscar(String campo, String valor) {
        for (JSONObject usuario : usuarios) {
            if (usuario.optString(campo).equalsIgnoreCase(valor)) {
                return usuario;
            }
        }
        return null;
    }

    private static JSONObject datos(JSONObject usuario, Map<String, String> campos) throws JSONException {
        return usuario.put("email", valor(campos, "email")).put("username", valor(campos, "nombre"))
                .put("apellidos", valor(campos, "apellidos"));
    }

    private static String publico(JSONObject usuario) throws JSONException {
        return new JSONObject().put("id", usuario.get("id")).put("email", usuario.get("email"))
                .put("username", usuario.get("username")).put("apellidos", usuario.get("apellidos")).toString();
    }
}
