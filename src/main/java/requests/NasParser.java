/*
 * A shared, stateless mapper that takes a JSON object and returns its "nas" string field.
 */
package requests;

import util.JsonMapper;

import java.util.ArrayList;

import org.json.JSONObject;

public final class NasParser implements JsonMapper {
    public static final NasParser INSTANCE = new NasParser();

    @Override
    public final Object apply(final Object input) {
        final JSONObject object = (JSONObject)input;
        final ArrayList list = LoadFilesCoroutine.values;
        // A missing key gives the empty string rather than null.
        return object.optString("nas");
    }
}
