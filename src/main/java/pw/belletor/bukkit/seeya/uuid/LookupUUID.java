/*
 * Looks up a player's UUID by name from a remote JSON service, packaged as a Callable; call()
 * parses the response body as a JSON object and returns its uuid field.
 */
package pw.belletor.bukkit.seeya.uuid;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import lombok.AllArgsConstructor;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@AllArgsConstructor
public class LookupUUID implements Callable<String> {

    private JSONParser parser;
    private String name;

    @Override
    public String call() throws Exception {
        final URL url = new URL("http://uuid.lookup.example/api/uuid/" + name);
        final URLConnection con = url.openConnection();

        con.addRequestProperty("User-Agent", "Mozilla/4.0");

        con.connect();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            JSONObject jsonReturn = (JSONObject) parser.parse(reader);
            // Yields null when the response has no uuid key; a non-string value throws
            // ClassCastException.
            return (String) jsonReturn.get("uuid");
        }
    }

}
