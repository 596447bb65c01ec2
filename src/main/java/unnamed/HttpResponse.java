/*
 * Immutable pair of a status code and a body, with value equality, hash and text form.
 */
package unnamed;

public final class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpResponse)) {
            return false;
        }
        final HttpResponse httpResponse = (HttpResponse) other;
        // The body is compared with equals, so a null body on this side throws
        // NullPointerException here and in hashCode.
        return this.code == httpResponse.code && this.body.equals(httpResponse.body);
    }

    @Override
    public final int hashCode() {
        // Standard 31-based combination: code 200 with a body hash of 5 gives 6200 + 5 = 6205.
        return (Integer.hashCode(this.code) * 31) + this.body.hashCode();
    }

    @Override
    public final String toString() {
        return "HttpResponse(code=" + this.code + ", body=" + this.body + ")";
    }
}
