// Stand-in for a Facebook Graph API response: the JSON text of the answer, or an error.
package com.facebook;

public class GraphResponse {

    private final String rawResponse;
    private final FacebookException error;

    GraphResponse(String rawResponse, FacebookException error) {
        this.rawResponse = rawResponse;
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    @Override
    public String toString() {
        return error == null ? rawResponse : error.toString();
    }
}
