/*
 * Request that fixes the HTTP method to POST and passes its other arguments to AbstractRequest
 * unchanged.
 */
package network;

import http.HttpMethod;
import http.RequestListener;

public class PostRequest extends AbstractRequest {
    public PostRequest(String requestUrl, String parameters, RequestListener listener, String identifier) {
        super(requestUrl, parameters, listener, HttpMethod.POST, identifier);
    }
}
