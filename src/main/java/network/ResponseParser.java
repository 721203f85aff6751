/*
 * Contract for building a JSON object from a track and a session-changed flag.
 */
package network;

import org.json.JSONObject;

import scheduling.Track;

public interface ResponseParser {
    JSONObject parse(Track track, boolean sessionChanged);
}
