/*
 * Request that fixes the HTTP method to PUT and passes its other arguments to AbstractRequest
 * unchanged.
 */
package network;

import http.HttpMethod;
import http.RequestListener;

public class PutRequest extends AbstractRequest {
    public PutRequest(String requestUrl, String parameters, RequestListener listener, String identifier) {
        super(requestUrl, parameters, listener, HttpMethod.PUT, identifier);
    }
}
